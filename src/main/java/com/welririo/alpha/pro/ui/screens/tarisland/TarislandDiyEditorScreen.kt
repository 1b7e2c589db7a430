/*
 * Shows an editor for the key/value entries held in TarislandViewModel's list, which the view
 * model loads from a JSON file for the package named by ConfigUtil.trssjPackageName. Tapping a row
 * copies that entry's key, hint, value and default map into screen-level state and opens
 * TarislandEditorDialog. Confirming a non-empty value that passes isDigits hands it to
 * vm.updateList and closes the dialog. The dialog edits a local copy of the value, either freely,
 * with a slider when the default map has a "range" entry, or by picking one of the listed presets.
 * The file itself is touched only by readFile on entry or Reset, and by save.
 */
package com.welririo.alpha.pro.ui.screens.tarisland

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.runtime.livedata.observeAsState
import com.welririo.alpha.pro.R
import com.welririo.alpha.pro.common.LoadState
import com.welririo.alpha.pro.common.isDigits
import com.welririo.alpha.pro.ui.common.showToast
import com.welririo.alpha.pro.ui.components.AproAlertDialog
import com.welririo.alpha.pro.ui.components.AproButton
import com.welririo.alpha.pro.ui.components.AproLabelOutlinedCard
import com.welririo.alpha.pro.ui.components.AproOnCardItem
import com.welririo.alpha.pro.ui.components.AproOutlinedButton
import com.welririo.alpha.pro.ui.components.AproOutlinedTextField
import com.welririo.alpha.pro.ui.components.AproSlider
import com.welririo.alpha.pro.ui.model.TarislandViewModel
import com.welririo.alpha.pro.ui.theme.AproLabelTextFontSize
import com.welririo.alpha.pro.ui.theme.Primary
import com.welririo.alpha.pro.ui.theme.SecondaryText
import com.welririo.alpha.pro.utils.ConfigUtil
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Screen entry point. It owns the dialog's open flag and the fields of the entry being edited, so
 * row taps and the dialog callbacks share one source of state.
 */
@Composable
fun TarislandDiyEditorScreen() {
    val context = LocalContext.current
    val vm = viewModel<TarislandViewModel>()
    // The same package name goes to readFile and save, so Reset and Save work on the same file
    // that was loaded.
    val packageName = ConfigUtil.trssjPackageName

    // observeAsState turns the view model's LiveData into Compose State, which snapshotFlow can
    // watch. Its value is null until the LiveData first holds a value.
    val loadState = vm.loadState.observeAsState()

    // Runs once per entry into the screen. It loads the file, then watches the load state and
    // shows a toast each time it becomes Fail. The watcher is cancelled when the screen leaves
    // composition.
    LaunchedEffect(Unit) {
        vm.readFile(context, packageName)
        // snapshotFlow emits the current value when collection starts, then each change, skipping
        // values equal to the previous one. A Fail already set before the watcher starts is still
        // reported.
        snapshotFlow { loadState.value }
            .onEach {
                if (it is LoadState.Fail) {
                    showToast("加载/创建json文件失败")
                }
            }
            .launchIn(this)
    }

    // These live in the screen and not in the dialog because the list rows must set them before
    // the dialog opens.
    var isEditorDialogShowed by remember { mutableStateOf(false) }
    var dialogEditKey by remember { mutableStateOf("") }
    var dialogEditHint by remember { mutableStateOf("") }
    var dialogEditValue by remember { mutableStateOf("") }
    // An empty map makes the dialog show neither the slider nor the preset list.
    var dialogEditDefault by remember { mutableStateOf(emptyMap<String, String>()) }

    TarislandEditorDialog(
        isShowed = isEditorDialogShowed,
        key = dialogEditKey,
        hint = dialogEditHint,
        value = dialogEditValue,
        default = dialogEditDefault,
        onConfirmClick = {
            if (it.isNotEmpty() && it.isDigits()) {
                // updateList gets the key captured when the row was tapped, not a value read from
                // the dialog.
                vm.updateList(dialogEditKey, it)
                // The dialog closes only on accepted input. A rejected value leaves it open with
                // the text intact so it can be corrected.
                isEditorDialogShowed = false
            } else showToast("请输入有效值")
        },
        onDismissClick = { isEditorDialogShowed = false },
        onDismissRequest = { isEditorDialogShowed = false }
    )

    Column(
        modifier = Modifier
            .navigationBarsPadding()
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Rows are read straight from vm.list, so an entry's text reflects it once the list
        // changes after updateList or readFile.
        val list = vm.list
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(horizontal = 18.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // No item key is given, so rows are identified by their position in the list.
            items(list) { item ->
                AproOnCardItem(
                    title = item.hint,
                    modifier = Modifier.fillMaxWidth(),
                    text = "${item.key}：${item.value}",
                    onClick = {
                        dialogEditKey = item.key
                        dialogEditHint = item.hint
                        dialogEditValue = item.value
                        dialogEditDefault = item.default

                        isEditorDialogShowed = true
                    }
                )
            }
        }
        // The button row sits below the LazyColumn, which takes the remaining height through
        // weight(1f), so the buttons stay in view while the list scrolls.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Reset reads the game's file again through the view model.
            AproOutlinedButton(
                onClick = { vm.readFile(context, packageName) },
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                content = { Text(text = "重置") }
            )
            // Save hands the current list to the view model to write to the game's file.
            AproButton(
                onClick = { vm.save(context, packageName) },
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                content = { Text(text = "保存") }
            )
        }
    }
}

/**
 * Dialog for editing one entry. Confirm passes the edited text to onConfirmClick, and any checking
 * is left to the caller.
 */
@Composable
fun TarislandEditorDialog(
    isShowed: Boolean,
    key: String,
    hint: String,
    value: String,
    default: Map<String, String>,
    onConfirmClick: (String) -> Unit,
    onDismissClick: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    // newValue is a plain local, not state. The lambdas below capture it, so each edit, slider
    // move or preset pick updates what the confirm button sends, while text drives what is drawn.
    // Every edit path sets both so they stay equal.
    var newValue = value
    AproAlertDialog(
        onDismissRequest = onDismissRequest,
        title = "编辑",
        isShowed = isShowed,
        confirmText = "确定",
        dismissText = "取消",
        onConfirmClick = { onConfirmClick(newValue) },
        onDismissClick = onDismissClick,
        content = {
            var text by remember { mutableStateOf(newValue) }
            var expand by remember { mutableStateOf(false) }
            AproLabelOutlinedCard(
                text = "修改对象：$key\n说明：$hint",
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(Modifier.height(5.dp))
            AproOutlinedTextField(
                value = text,
                onValueChange = {
                    text = it
                    newValue = text
                },
                label = { Text(text = "数值") },
                isError = !text.isDigits()
            )
            if (default.keys.contains("range")) { //范围值使用slider调节
                // The range is written as "low~high". For example, "0~100" splits to ["0", "100"]
                // and gives a 0f..100f slider range. Only the first two parts are used.
                val range = default["range"]?.split('~')
                if (range != null) {
                    // The slider position comes from the text field. Text that doesn't parse as a
                    // float places it at 0f. A move writes back Float.toString, so 25f becomes
                    // "25.0".
                    AproSlider(
                        value = text.toFloatOrNull() ?: 0f,
                        onValueChange = {
                            text = it.toString()
                            newValue = text
                        },
                        valueRange = range[0].toFloat()..range[1].toFloat(),
                    )
                }
            } else if (default.isNotEmpty()) {
                // Presets are offered only when there is no "range" entry and the map is not
                // empty.
                Spacer(Modifier.height(12.dp))
                // Tapping the card flips expand, which shows or hides the preset rows with an
                // animation.
                AproOnCardItem(
                    title = "预设数值",
                    modifier = Modifier.fillMaxWidth(),
                    text = "官方预设数值",
                    onClick = { expand = !expand },
                    content = {
                        AnimatedVisibility(visible = expand) {
                            Column {
                                // One row per default entry, in the map's iteration order, each
                                // labelled with its key and value.
                                for ((k, v) in default) {
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth(),
                                        horizontalArrangement = Arrangement.SpaceBetween
                                    ) {
                                        // weight(1f) lets the label take the row's free width and
                                        // leaves fixed room for the 30 dp button.
                                        Box(
                                            modifier = Modifier
                                                .weight(1f)
                                                .fillMaxWidth()
                                                .border(width = 1.dp, color = SecondaryText)
                                        ) {
                                            Text(
                                                text = "$k: $v",
                                                modifier = Modifier.padding(6.dp),
                                                fontSize = AproLabelTextFontSize,
                                                color = SecondaryText
                                            )
                                        }
                                        // Picking a preset only fills the field. The value still
                                        // has to be confirmed to reach the view model.
                                        IconButton(
                                            onClick = {
                                                text = v
                                                newValue = text
                                            },
                                            modifier = Modifier.size(30.dp)
                                        ) {
                                            Icon(
                                                painter = painterResource(id = R.drawable.ic_format_paint),
                                                contentDescription = "选择此设置",
                                                tint = Primary,
                                                modifier = Modifier.size(20.dp)
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                )
            }
        }
    )
}
