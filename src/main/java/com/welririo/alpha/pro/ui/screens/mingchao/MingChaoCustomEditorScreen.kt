/*
 * Lets the user edit a MingChao setting list in two views: a code editor over the list's text
 * form, and a list of cards whose entries are edited one at a time in a dialog. Both views share
 * the view model's list and one code editor state. MingChaoUtil.listToStr turns the list into
 * editor text when CODE mode is entered, and the view model's strToList turns editor text back
 * into the list when LIST mode is entered. The list is loaded through getList on start and on
 * reset, and each successful load rewrites the editor text. Saving sends either the raw editor
 * text or the list to the view model's update, depending on the active mode.
 */
package com.welririo.alpha.pro.ui.screens.mingchao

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
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.welririo.alpha.pro.common.isSuccess
import com.welririo.alpha.pro.common.isDigits
import com.welririo.alpha.pro.ui.components.AproButton
import com.welririo.alpha.pro.ui.components.AproCard
import com.welririo.alpha.pro.ui.components.AproOnCardItem
import com.welririo.alpha.pro.ui.components.AproAlertDialog
import com.welririo.alpha.pro.ui.components.AproLabelOutlinedCard
import com.welririo.alpha.pro.ui.components.AproOutlinedButton
import com.welririo.alpha.pro.ui.components.AproOutlinedTextField
import com.welririo.alpha.pro.ui.components.AproSlider
import com.welririo.alpha.pro.ui.components.CodeEditor
import com.welririo.alpha.pro.ui.components.rememberCodeEditorState
import com.welririo.alpha.pro.ui.model.MingChaoViewModel
import com.welririo.alpha.pro.ui.model.UserSelfViewModel
import com.welririo.alpha.pro.utils.MingChaoUtil
import com.welririo.alpha.pro.ui.common.showToast

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import io.github.rosemoe.sora.text.Content

/**
 * Builds the whole editor screen. It must be hosted by an Activity, because the context is cast to
 * Activity before every getList and update call and that cast throws for any other context.
 * Display mode, the dialog fields and the dialog's shown flag live in state remembered by this
 * composable, so they are lost when the screen leaves composition.
 */
@SuppressLint("MutableCollectionMutableState")
@Composable
fun MingChaoCustomEditorScreen() {
    val context = LocalContext.current
    // viewModel() scopes both view models to the current ViewModelStoreOwner, so recomposition
    // reuses the same instances instead of creating new ones.
    val mingChaoViewModel: MingChaoViewModel = viewModel()
    val userSelfViewModel: UserSelfViewModel = viewModel()
    Column(
        modifier = Modifier.navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // remember keeps the first list reference read from the view model, and every later read
        // and save on this screen uses that same object. If the view model later assigns a new
        // list to that property, this screen keeps showing and saving the old one.
        val list = remember { mingChaoViewModel.list }
        val codeEditorState = rememberCodeEditorState()
        // observeAsState turns the LiveData into Compose state whose value is null until the
        // LiveData holds something, which is why the success check below compares the nullable
        // result with true.
        val loadState = mingChaoViewModel.loadState.observeAsState()
        // Starts in CODE mode, so the first loaded list is shown as text in the code editor.
        val displayMode = remember { mutableStateOf(MingChaoCustomEditorDisplayMode.CODE) }
        // The shown flag plus copies of the clicked row's key, hint, value and preset map; a row
        // click fills all four fields before setting this flag true, so the dialog opens with data
        // from a single row.
        val isEditorDialogShowed = remember { mutableStateOf(false) }
        val dialogEditKey = remember { mutableStateOf("") }
        val dialogEditHint = remember { mutableStateOf("") }
        val dialogEditValue = remember { mutableStateOf("") }
        val dialogEditDefault = remember { mutableStateOf<Map<String, String>>(emptyMap()) }
        // 初始化
        LaunchedEffect(Unit) {
            // The Unit key makes this load run once each time the screen enters composition, not
            // on every recomposition.
            mingChaoViewModel.getList(context as Activity)
            // 等待集合更新事件发生
            snapshotFlow { loadState.value }
                .onEach {
                    // snapshotFlow emits when loadState changes. When getList succeeds the editor
                    // text is regenerated from list, which also covers the reload from the reset
                    // button; other results (a save of the typed text) leave the editor as it is.
                    // The collection is launched in the effect's scope, so it stops when this
                    // composable leaves.
                    if(it?.isSuccess("getList") == true) {
                        // Assigning a new Content object also changes the key of the CODE-mode
                        // effect below, which is what pushes the regenerated text into the editor
                        // widget.
                        codeEditorState.content = Content(MingChaoUtil.listToStr(list))
                    }
                }
                .launchIn(this)
        }
        // 编辑弹窗
        MingChaoEditorDialog(
            isShowed = isEditorDialogShowed.value,
            key = dialogEditKey.value,
            hint = dialogEditHint.value,
            value = dialogEditValue.value,
            default = dialogEditDefault.value,
            onConfirmClick = { input ->
                if (input.isNotEmpty() && input.isDigits()) {
                    // The row key and the typed text go to updateList only when the text is
                    // non-empty and passes isDigits; otherwise the dialog stays open and a toast
                    // asks for a valid value, so a rejected value never reaches the list.
                    mingChaoViewModel.updateList(dialogEditKey.value, input)
                    isEditorDialogShowed.value = false
                } else {
                    showToast("请输入有效值")
                }
            },
            onDismissClick = { isEditorDialogShowed.value = false },
            onDismissRequest = { isEditorDialogShowed.value = false }
        )
        // 分割线
        Divider(
            modifier = Modifier
                .height(1.dp)
                .fillMaxWidth(),
            color = MaterialTheme.colorScheme.outline,
        )
        // 编辑区
        Box(
            modifier = Modifier
                .fillMaxSize()
                .weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            Box(contentAlignment = Alignment.TopStart) {
                // Only one of the two views is composed at a time, and leaving a mode disposes its
                // effects, so each entry into a mode runs that mode's effects again.
                when (displayMode.value) {
                    // 代码编辑
                    MingChaoCustomEditorDisplayMode.CODE -> {
                        CodeEditor(
                            modifier = Modifier.fillMaxSize(),
                            state = codeEditorState
                        )
                        // Each time CODE mode is entered the editor content is rebuilt from list,
                        // so edits made in list mode appear when switching back to code mode; later
                        // recompositions keep what was typed.
                        codeEditorState.editor?.setTextSize(15f)
                        LaunchedEffect(Unit) {
                            codeEditorState.content = Content(MingChaoUtil.listToStr(list))
                        }
                        // Restarts whenever codeEditorState.content is replaced by a different
                        // Content, which happens on entering CODE mode and after each successful
                        // getList, and then hands that object to the widget. If the widget is not
                        // attached yet, editor is null and the call does nothing.
                        LaunchedEffect(codeEditorState.content) {
                            codeEditorState.editor?.setText(codeEditorState.content)
                        }
                    }
                    // 列表编辑
                    MingChaoCustomEditorDisplayMode.LIST -> {
                        val scrollState = rememberScrollState()
                        // On entering LIST mode, strToList parses the current editor text back
                        // into the list, so the cards reflect text typed in CODE mode. The effect
                        // runs again if the content object is replaced while the list is showing.
                        LaunchedEffect(codeEditorState.content) {
                            mingChaoViewModel.strToList(codeEditorState.content.toString())
                        }
                        // The 125.dp bottom padding leaves room under the last card, so it can
                        // scroll clear of the floating button card aligned at the bottom end of
                        // this area.
                        LazyColumn(
                            modifier = Modifier
                                .fillMaxSize()
                                .scrollable(
                                    state = scrollState,
                                    orientation = Orientation.Vertical
                                ),
                            contentPadding = PaddingValues(
                                start = 18.dp,
                                top = 12.dp,
                                end = 18.dp,
                                bottom = 125.dp
                            ),
                            verticalArrangement = Arrangement.spacedBy(12.dp)
                        ) {
                            // Each click copies the row's key, hint, value and preset map into the
                            // dialog state and then opens the dialog. A row with an empty value is
                            // shown as 无.
                            items(list) { item ->
                                // 列表
                                AproOnCardItem(
                                    modifier = Modifier.fillMaxWidth(),
                                    title = item.key,
                                    text = item.hint,
                                    content = {
                                        Text(if (item.value.isEmpty()) "无" else item.value)
                                    },
                                    onClick = {
                                        dialogEditKey.value = item.key
                                        dialogEditHint.value = item.hint
                                        dialogEditValue.value = item.value
                                        dialogEditDefault.value = item.default
                                        isEditorDialogShowed.value = true
                                    }
                                )
                            }
                        }
                    }
                }
            }
            // 快捷按钮
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 20.dp, bottom = 10.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Two icon buttons, stacked in a column, float over the lower right corner of the
                // editing area.
                AproCard(
                    border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)
                ) {
                    // 编辑操作
                    Column(
                        modifier = Modifier.padding(4.dp)
                    ) {
                        // 编辑模式切换
                        IconButton(
                            onClick = {
                                when (displayMode.value) {
                                    // Clicks toggle between the two modes.
                                    MingChaoCustomEditorDisplayMode.CODE -> {
                                        displayMode.value = MingChaoCustomEditorDisplayMode.LIST
                                    }

                                    MingChaoCustomEditorDisplayMode.LIST -> {
                                        displayMode.value = MingChaoCustomEditorDisplayMode.CODE
                                    }
                                }
                            },
                            content = {
                                Icon(
                                    imageVector = if (displayMode.value == MingChaoCustomEditorDisplayMode.CODE) {
                                        // The icon names the mode a click switches to: a list icon
                                        // while in CODE mode and an edit icon while in LIST mode.
                                        Icons.Default.List
                                    } else {
                                        Icons.Default.Edit
                                    },
                                    contentDescription = null
                                )
                            }
                        )
                        // This button saves the list through update only in LIST mode; in CODE
                        // mode a click does nothing. Its icon shows the current mode, the reverse
                        // of the toggle button above.
                        IconButton(
                            onClick = {
                                if (displayMode.value == MingChaoCustomEditorDisplayMode.LIST) {
                                    mingChaoViewModel.update(context as Activity, list)
                                }
                            },
                            content = {
                                Icon(
                                    imageVector = if (displayMode.value == MingChaoCustomEditorDisplayMode.CODE) {
                                        Icons.Default.Edit
                                    } else {
                                        Icons.Default.List
                                    },
                                    contentDescription = null
                                )
                            }
                        )
                    }
                }
            }
        }
        // 分割线
        Divider(
            modifier = Modifier
                .height(1.dp)
                .fillMaxWidth(),
            color = MaterialTheme.colorScheme.outline,
        )
        // 按钮
        Row(
            modifier = Modifier.padding(start = 18.dp, end = 18.dp, top = 10.dp, bottom = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // 重置（重载列表）
            AproOutlinedButton(
                onClick = { mingChaoViewModel.getList(context as Activity) },
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                // Reset only calls getList. The collector started at launch then sees the
                // successful load state and rewrites the editor text from the reloaded list,
                // discarding unsaved edits in both modes.
                Text("重置")
            }
            // 分割
            Spacer(modifier = Modifier.width(12.dp))
            // 保存
            AproButton(
                onClick = {
                    when (displayMode.value) {
                        // Each mode saves what it shows: CODE mode sends the editor text as one
                        // string, and LIST mode sends the list object. Text typed in CODE mode is
                        // not parsed into the list before this save.
                        MingChaoCustomEditorDisplayMode.CODE -> mingChaoViewModel.update(
                            context as Activity,
                            codeEditorState.content.toString()
                        )

                        MingChaoCustomEditorDisplayMode.LIST -> mingChaoViewModel.update(
                            context as Activity,
                            list
                        )
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                Text("保存")
            }
        }
    }
}

/**
 * Shows the edit dialog for one row: a numeric text field, plus either a slider when the preset
 * map has a range entry or a collapsible list of preset buttons when it holds other entries. The
 * chosen text is returned through onConfirmClick, and validation is left to that callback. Dismiss
 * and cancel go straight to the caller's callbacks.
 */
@Composable
fun MingChaoEditorDialog(
    isShowed: Boolean,
    key: String,
    hint: String,
    value: String,
    default: Map<String, String>,
    onConfirmClick: (String) -> Unit,
    onDismissClick: () -> Unit,
    onDismissRequest: () -> Unit
) {
    // newValue is what confirm sends. It starts as the incoming value, and every edit path (text
    // field, slider, preset button) writes both text and newValue so the confirmed text matches
    // what is shown.
    var newValue = value
    // Arguments are positional: dismiss request, title, content, visibility, then the confirm and
    // cancel labels. Confirm passes newValue, not text.value, to the caller.
    AproAlertDialog(
        onDismissRequest,
        "编辑",
        {
            // remember seeds the field once from the incoming value, so later changes to value do
            // not overwrite what the user typed while this content stays in composition.
            val text = remember { mutableStateOf(newValue)}
            // Presets start collapsed, and each click on the preset card flips this flag.
            val showDef = remember { mutableStateOf(false) }
            AproLabelOutlinedCard(
                modifier = Modifier.fillMaxWidth(),
                text = "修改对象：$key\n说明：$hint"
            )
            Spacer(modifier = Modifier.height(5.dp))
            // isError marks the field as soon as the text fails isDigits but never blocks typing;
            // the accept-or-reject decision is made by the screen's confirm handler.
            AproOutlinedTextField(
                value = text.value,
                onValueChange = {
                    text.value = it
                    newValue = it},
                label = { Text("填入") },
                isError = !(text.value.isDigits())
            )
            // A range entry takes priority: when it is present only the slider is shown, and no
            // other preset in the map is listed.
            if(default.keys.contains("range")) {
                default["range"]
                    ?.split("~")
                    ?.also {
                        // The range text must be two numbers joined by ~. For example, "0~100"
                        // splits into "0" and "100" and gives a slider over 0f..100f; a text
                        // without ~ or with a non-numeric part throws here.
                        val start = it[0].toFloat()
                        val end = it[1].toFloat()
                        // An empty field, or text that does not parse as a number, is read as 0,
                        // so the slider starts at the range's low end instead of failing to parse.
                        // Slider moves write the float's text, for example "42.0".
                        AproSlider(
                            value = text.value.toFloatOrNull() ?: 0f,
                            onValueChange = {
                                text.value = it.toString()
                                newValue = it.toString()
                            },
                            valueRange = start..end
                        )
                    }
            } else if(default.isNotEmpty()) {
                Spacer(modifier = Modifier.height(12.dp))
                // The card's click toggles showDef, which expands or collapses the preset buttons
                // inside it.
                AproOnCardItem(
                    modifier = Modifier.fillMaxWidth(),
                    title = "预设数值",
                    text = "官方预设数值",
                    content = {
                        if (showDef.value) {
                            Column {
                                // Every map entry becomes a button labelled name：value. A click
                                // copies that value into the field and newValue without closing
                                // the dialog, so the user still confirms it.
                                default.forEach { (name, preset) ->
                                    TextButton(
                                        onClick = {
                                            text.value = preset
                                            newValue = preset
                                        }
                                    ) {
                                        Text("$name：$preset")
                                    }
                                }
                            }
                        }
                    },
                    onClick = { showDef.value = !showDef.value }
                )
            }
        },
        isShowed,
        "确定",
        "取消",
        onConfirmClick = { onConfirmClick(newValue) },
        onDismissClick = onDismissClick
    )
}
