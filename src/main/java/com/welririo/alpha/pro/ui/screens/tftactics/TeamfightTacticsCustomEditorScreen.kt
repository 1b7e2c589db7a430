/*
 * Composes a screen for editing a game config in two views that share state: a code editor showing
 * the config as text, and a list of entries that each open an edit dialog. When the screen enters,
 * and when the import button is pressed, the view model reads the config; each successful read
 * rewrites the editor text from the model's list. Entering LIST hands the editor text to
 * strToList, and entering CODE rebuilds the text from list, so list and codeEditorState.content
 * carry edits across mode switches. Save sends either the text or the list, depending on the
 * current mode.
 */
package com.welririo.alpha.pro.ui.screens.tftactics

import android.annotation.SuppressLint
import android.app.Activity
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.List
import androidx.compose.material3.Divider
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welririo.alpha.pro.common.isDigits
import com.welririo.alpha.pro.common.isSuccess
import com.welririo.alpha.pro.ui.common.showToast
import com.welririo.alpha.pro.ui.components.AproAlertDialog
import com.welririo.alpha.pro.ui.components.AproButton
import com.welririo.alpha.pro.ui.components.AproCard
import com.welririo.alpha.pro.ui.components.AproLabelOutlinedCard
import com.welririo.alpha.pro.ui.components.AproOnCardItem
import com.welririo.alpha.pro.ui.components.AproOutlinedButton
import com.welririo.alpha.pro.ui.components.AproOutlinedTextField
import com.welririo.alpha.pro.ui.components.AproSlider
import com.welririo.alpha.pro.ui.components.CodeEditor
import com.welririo.alpha.pro.ui.components.rememberCodeEditorState
import com.welririo.alpha.pro.ui.model.TeamfightTacticsViewModel
import com.welririo.alpha.pro.ui.model.UserSelfViewModel
import com.welririo.alpha.pro.utils.ConfigUtil
import com.welririo.alpha.pro.utils.TeamfightTacticsUtil
import io.github.rosemoe.sora.text.Content
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Holds all state for both views and the dialog in remembered values, so a mode switch or a dialog
 * edit only recomposes. No persistence happens until the bottom buttons call the view model.
 */
@SuppressLint("MutableCollectionMutableState")
@Composable
fun TeamfightTacticsCustomEditorScreen() {
    // Every view model call below casts this context to Activity, so the screen must be hosted
    // where LocalContext is an Activity; otherwise the cast throws ClassCastException.
    val context = LocalContext.current
    // viewModel() returns the instance owned by the enclosing ViewModelStoreOwner, so list and
    // loadState outlive recomposition of this screen.
    val myModel: TeamfightTacticsViewModel = viewModel()
    val userSelfModel: UserSelfViewModel = viewModel()
    val teamfightTacticsPackageName = ConfigUtil.teamfightTacticsPackageName

    // UI State
    val list = remember { myModel.list }
    // One holder shared by both modes. content is the text that CODE shows, LIST parses and the
    // CODE save sends; editor is the view that the text is pushed into.
    val codeEditorState = rememberCodeEditorState()
    // The State value is null until the LiveData emits, which is why the check in the flow below
    // uses ?. and == true.
    val loadState = myModel.loadState.observeAsState()

    // The screen always opens in CODE mode; remember keeps the choice only while this composable
    // stays in composition.
    var displayMode by remember { mutableStateOf(TeamfightTacticsCustomEditorDisplayMode.CODE) }

    // Dialog State
    var teamfighttacticsCEEditDialogShowed by remember { mutableStateOf(false) }
    // These fields are copied from the tapped list entry just before the dialog opens. The key is
    // what updateList writes to on confirm.
    var teamfighttacticsCEEditDialogEditKey by remember { mutableStateOf("") }
    var teamfighttacticsCEEditDialogEditHint by remember { mutableStateOf("") }
    var teamfighttacticsCEEditDialogEditValue by remember { mutableStateOf("") }
    var teamfighttacticsCEEditDialogEditDefault by remember { mutableStateOf(mapOf<String, String>()) }

    // Keyed on Unit, so this runs once each time the screen enters composition. snapshotFlow emits
    // the current load state first, then each change, and each successful getGameConfig rebuilds
    // the editor text from list; other states (a save of the typed text) leave the editor as it is.
    LaunchedEffect(Unit) {
        myModel.getGameConfig(context as Activity, teamfightTacticsPackageName)
        // Refresh the editor text whenever the game config has been read
        snapshotFlow { loadState.value }.onEach {
            // A null state or a state that is not a successful getGameConfig gives false here, so
            // nothing is overwritten.
            if (it?.isSuccess("getGameConfig") == true) {
                codeEditorState.content = Content(TeamfightTacticsUtil.listToStr(list))
            }
        }.launchIn(this)
    }

    // The dialog is always composed and receives its visibility as a flag. The confirm callback
    // keeps the dialog open and shows a toast unless the input is non-empty and passes isDigits.
    // For example, an empty field fails at isNotEmpty and never reaches updateList.
    TeamfightTacticsEditorDialog(
        teamfighttacticsCEEditDialogShowed,
        teamfighttacticsCEEditDialogEditKey,
        teamfighttacticsCEEditDialogEditHint,
        teamfighttacticsCEEditDialogEditValue,
        teamfighttacticsCEEditDialogEditDefault,
        { input ->
            if (input.isNotEmpty() && input.isDigits()) {
                // Writes the value into list under the entry's key. LIST shows it right away, and
                // CODE picks it up the next time that branch rebuilds the text.
                myModel.updateList(teamfighttacticsCEEditDialogEditKey, input)
                teamfighttacticsCEEditDialogShowed = false
            } else {
                showToast("请输入有效值")
            }
        },
        { teamfighttacticsCEEditDialogShowed = false },
        { teamfighttacticsCEEditDialogShowed = false })

    // navigationBarsPadding keeps the bottom buttons clear of the system navigation bar.
    Column(
        Modifier.navigationBarsPadding(),
    ) {
        Divider(
            Modifier
                .fillMaxWidth()
                .height(1.dp),
            color = MaterialTheme.colorScheme.outline,
        )

        // Editor Display
        Box(
            Modifier
                .fillMaxSize()
                .weight(1f)
        ) {
            // The mode switch card below is a later sibling in the outer Box, so it is drawn on
            // top of whichever view this Box shows.
            Box {
                when (displayMode) {
                    TeamfightTacticsCustomEditorDisplayMode.CODE -> {
                        CodeEditor(
                            Modifier
                                .fillMaxSize(),
                            codeEditorState,
                        )
                        // Called on every recomposition of this branch. It is skipped while editor
                        // is still null.
                        codeEditorState.editor?.setTextSize(15f)
                        // Reassigned each time the CODE branch is entered. This rebuilds the text
                        // from list, so edits made in LIST mode show up after switching back, and
                        // later recompositions keep what was typed.
                        LaunchedEffect(Unit) {
                            codeEditorState.content = Content(TeamfightTacticsUtil.listToStr(list))
                        }
                        // Runs whenever content is reassigned, whether by a config read or by the
                        // rebuild above. It copies the new text into the editor view.
                        LaunchedEffect(codeEditorState.content) {
                            codeEditorState.editor?.setText(codeEditorState.content)
                        }
                    }
                    TeamfightTacticsCustomEditorDisplayMode.LIST -> {
                        val scrollState = rememberScrollState()
                        // Keyed on content, so this runs when LIST is entered and again if content
                        // is reassigned while LIST is shown. It passes the typed text to the model
                        // before the entries below render from list.
                        LaunchedEffect(codeEditorState.content) {
                            myModel.strToList(codeEditorState.content.toString())
                        }
                        LazyColumn(
                            Modifier
                                .fillMaxSize()
                                .scrollable(scrollState, Orientation.Vertical),
                            contentPadding = PaddingValues(
                                start = 18.dp, top = 12.dp,
                                end = 18.dp, bottom = 125.dp,
                            ),
                            verticalArrangement = Arrangement.spacedBy(12.dp),
                        ) {
                            // Each entry shows its key and value. Tapping an entry copies its key,
                            // hint, value and presets into the dialog state, then sets the flag
                            // that shows the dialog.
                            items(list) { item ->
                                AproOnCardItem(
                                    item.key,
                                    Modifier
                                        .fillMaxWidth(),
                                    text = item.value,
                                ) {
                                    teamfighttacticsCEEditDialogEditKey = item.key
                                    teamfighttacticsCEEditDialogEditHint = item.hint
                                    teamfighttacticsCEEditDialogEditValue = item.value
                                    teamfighttacticsCEEditDialogEditDefault = item.default
                                    teamfighttacticsCEEditDialogShowed = true
                                }
                            }
                        }
                    }
                }
            }

            // Display Mode Switches
            Box(
                Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 20.dp, bottom = 10.dp)
            ) {
                // The icon of the active mode is tinted primary and the other outline, so the card
                // also shows which view is open.
                AproCard(
                    border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline),
                ) {
                    Column(Modifier.padding(4.dp)) {
                        // Leaving one branch disposes that branch's effects. Entering the other
                        // branch starts its LaunchedEffect(Unit) blocks fresh, which drives the
                        // text-to-list and list-to-text sync.
                        IconButton({
                            displayMode = TeamfightTacticsCustomEditorDisplayMode.CODE
                        }) {
                            Icon(
                                Icons.Default.Edit,
                                null,
                                tint = if (displayMode == TeamfightTacticsCustomEditorDisplayMode.CODE)
                                    MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline,
                            )
                        }
                        IconButton({
                            displayMode = TeamfightTacticsCustomEditorDisplayMode.LIST
                        }) {
                            Icon(
                                Icons.Default.List,
                                null,
                                tint = if (displayMode == TeamfightTacticsCustomEditorDisplayMode.LIST)
                                    MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline,
                            )
                        }
                    }
                }
            }
        }
        Divider(
            Modifier
                .fillMaxWidth()
                .height(1.dp),
            color = MaterialTheme.colorScheme.outline,
        )

        // Bottom Editor Buttons
        Row(
            Modifier
                .padding(horizontal = 18.dp, vertical = 10.dp),
            Arrangement.Start,
            Alignment.Top
        ) {
            // Reload Button
            AproOutlinedButton(
                {
                    // Re-reads the game config. Its successful load state refreshes the
                    // editor text through the flow set up above.
                    myModel.getGameConfig(context as Activity, teamfightTacticsPackageName)
                },
                Modifier
                    .weight(1f),
            ) { Text("导入") }
            Spacer(modifier = Modifier.width(12.dp))
            // Apply Button
            AproButton(
                {
                    // The data source follows the visible view. CODE saves the raw editor text as
                    // typed, and LIST saves list, including values set through the dialog.
                    when (displayMode) {
                        TeamfightTacticsCustomEditorDisplayMode.CODE -> {
                            myModel.save(context as Activity, teamfightTacticsPackageName, codeEditorState.content.toString())
                        }
                        TeamfightTacticsCustomEditorDisplayMode.LIST -> {
                            myModel.save(context as Activity, teamfightTacticsPackageName, list)
                        }
                    }
                },
                Modifier
                    .weight(1f),
            ) { Text("保存") }
        }
    }
}

/**
 * Shows one editable value with optional helpers: a slider when the presets contain a "range" key,
 * a preset dropdown when there are other presets, and nothing extra when the map is empty. Confirm
 * passes the last value written to localValue.
 */
@SuppressLint("UnrememberedMutableState")
@Composable
fun TeamfightTacticsEditorDialog(
    isShowed: Boolean,
    key: String, hint: String, value: String,
    default: Map<String, String>,
    onConfirmClick: (String) -> Unit,
    onDismissClick: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    // A plain local, not state. It starts from value on each call of this function, is captured by
    // every callback below, and is what confirm reports.
    var localValue = value

    // Positional arguments, in order: dismiss request, title, content, visibility; then the
    // confirm and cancel labels.
    AproAlertDialog(onDismissRequest,
        "编辑",
        {
            // The text field shows tempValue. Each change handler also writes localValue, so the
            // confirm lambda sees the same text.
            var tempValue by remember { mutableStateOf(localValue) }
            var showPreset by mutableStateOf(false)

            AproLabelOutlinedCard(
                "修改对象：$key\n说明：$hint",
                Modifier.fillMaxWidth(),
            )
            Spacer(modifier = Modifier.height(5.dp))
            // isError only marks the field. Text that isDigits rejects is still stored and is
            // refused later by the caller's confirm check.
            AproOutlinedTextField(
                tempValue, {
                    tempValue = it
                    localValue = it
                },
                label = { Text("数值") },
                isError = !tempValue.isDigits()
            )
            // The range is read as two numbers split on '~'. For example, "0~100" gives ["0",
            // "100"] and a slider over 0f..100f, so the string needs at least two parts. Text that
            // does not parse as a float puts the thumb at 0f. A slider move stores the Float's
            // toString, so 5f becomes "5.0".
            if (default.keys.contains("range")) {
                default["range"]?.split('~')?.run {
                    AproSlider(
                        value = tempValue.toFloatOrNull() ?: 0f,
                        onValueChange = {
                            tempValue = it.toString()
                            localValue = it.toString()
                        },
                        valueRange = this[0].toFloat()..this[1].toFloat()
                    )
                }
            } else if (default.isNotEmpty()) {
                // Reached only when there are presets but no "range" key. Each map entry becomes a
                // menu item named by its key.
                Spacer(modifier = Modifier.height(12.dp))
                AproOnCardItem(
                    "预设数值",
                    Modifier
                        .fillMaxWidth(),
                    text = "官方预设数值",
                    action = {
                        DropdownMenu(
                            expanded = showPreset,
                            onDismissRequest = { showPreset = false },
                        ) {
                            // Picking an item copies its value into both tempValue and localValue,
                            // then closes the menu.
                            default.forEach { (name, presetValue) ->
                                DropdownMenuItem(
                                    text = { Text(name) },
                                    onClick = {
                                        tempValue = presetValue
                                        localValue = presetValue
                                        showPreset = false
                                    },
                                )
                            }
                        }
                    },
                ) { showPreset = true }
            }
        },
        isShowed,
        "确定",
        "取消",
        onConfirmClick = { onConfirmClick(localValue) },
        onDismissClick = onDismissClick)
}
