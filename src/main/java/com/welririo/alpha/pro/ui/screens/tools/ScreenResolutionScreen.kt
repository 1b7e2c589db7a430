/*
 * Lets the user view, edit, apply and restore the display width, height and DPI through a
 * ToolsViewModel, which holds the field values and reports each operation's outcome through
 * loadState. On first composition it asks the view model to load the current values, then turns
 * every loadState change into a toast, a reload or a call to onInitFailed according to which
 * operation the state names. Each apply, and leaving the screen, goes through a confirmation
 * dialog, and the volume keys trigger the two restore operations while the screen holds focus.
 */
package com.welririo.alpha.pro.ui.screens.tools

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welririo.alpha.pro.common.isFail
import com.welririo.alpha.pro.common.isInteger
import com.welririo.alpha.pro.common.isSuccess
import com.welririo.alpha.pro.ui.common.showToast
import com.welririo.alpha.pro.ui.components.AproAlertDialog
import com.welririo.alpha.pro.ui.components.AproButton
import com.welririo.alpha.pro.ui.components.AproLabelCard
import com.welririo.alpha.pro.ui.components.AproOutlinedButton
import com.welririo.alpha.pro.ui.components.AproOutlinedTextField
import com.welririo.alpha.pro.ui.components.AproTitle
import com.welririo.alpha.pro.ui.model.ToolsViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Text field edits write straight into the view model's state, so the values the dialogs show and
 * apply are always the ones on screen.
 */
@Composable
fun ScreenResolutionScreen(onInitFailed: () -> Unit, onExit: () -> Unit) {
    val context = LocalContext.current
    val toolsViewModel: ToolsViewModel = viewModel()
    val focusRequester = remember { FocusRequester() }
    Column(
        modifier = Modifier
            .padding(horizontal = 18.dp)
            .fillMaxSize()
            // Volume keys restore the original values, once per press (on its key-down event)
            .onKeyEvent {
                // Both down and up events of the volume keys are consumed by returning true, so
                // the system volume never changes here, but the restore runs only on key-down so
                // one press triggers it once.
                when (it.key) {
                    Key.VolumeDown -> {
                        if (it.type == KeyEventType.KeyDown) toolsViewModel.resetDpi()
                        true
                    }
                    Key.VolumeUp -> {
                        if (it.type == KeyEventType.KeyDown) toolsViewModel.resetResolution()
                        true
                    }
                    else -> false
                }
            }
            .focusRequester(focusRequester)
            .focusable()
    ) {
        // Delegating to the view model's state objects means assigning width, height or dpi here
        // updates the view model rather than a local copy.
        var width by remember { toolsViewModel.width }
        var height by remember { toolsViewModel.height }
        var dpi by remember { toolsViewModel.dpi }
        val loadState = toolsViewModel.loadState.observeAsState()
        var isExitDialogShowed by remember { mutableStateOf(false) }
        var isDpiApplyDialogShowed by remember { mutableStateOf(false) }
        var isResolutionApplyDialogShowed by remember { mutableStateOf(false) }
        // Loading runs before collection starts, and the flow is launched in this effect's scope,
        // so it stops when the screen leaves composition.
        LaunchedEffect(Unit) {
            toolsViewModel.initScreenResolution()
            // snapshotFlow reads the observed LiveData value and emits only when it differs from
            // the last emitted value, so an identical repeated state produces no second toast.
            snapshotFlow { loadState.value }
                .onEach { state ->
                    val msg = state?.msg ?: return@onEach
                    when (msg) {
                        "initScreenResolution" -> if (state.isFail(msg)) onInitFailed()
                        "resetResolution" -> if (state.isSuccess(msg)) {
                            // After a successful resolution restore the values are reloaded so the
                            // width and height fields show the restored size; a DPI restore
                            // triggers no reload.
                            toolsViewModel.initScreenResolution()
                            showToast("恢复成功")
                        } else {
                            showToast("恢复失败")
                        }
                        "resetDpi" -> if (state.isSuccess(msg)) {
                            showToast("恢复成功")
                        } else {
                            showToast("恢复失败")
                        }
                        "applyResolution", "applyDpi" -> if (state.isSuccess(msg)) {
                            // Both apply operations share the same handling, and success shows a
                            // second toast reminding the user which volume key restores which
                            // value.
                            showToast("应用成功")
                            showToast("您可以使用音量上键恢复分辨率\n音量下键恢复DPI")
                        } else {
                            showToast("应用失败")
                        }
                    }
                }
                .launchIn(this)
        }
        // Back is intercepted so the screen can only be left by confirming the exit dialog, whose
        // confirm button is the only path to onExit.
        BackHandler { isExitDialogShowed = true }
        ScreenResolutionTipsDialog(
            isExitDialogShowed,
            buildAnnotatedString {
                append("该弹窗用来")
                withStyle(SpanStyle(color = MaterialTheme.colorScheme.tertiary)) {
                    append("防止意外退出")
                }
                append("，若您的显示没有问题，可以选择继续退出。")
            },
            "退出",
            { isExitDialogShowed = false },
            { onExit() },
            { isExitDialogShowed = false }
        )
        ScreenResolutionTipsDialog(
            isDpiApplyDialogShowed,
            buildAnnotatedString {
                append("该弹窗用来")
                withStyle(SpanStyle(color = MaterialTheme.colorScheme.tertiary)) {
                    append("防止误触应用")
                }
                append("，若您觉得数值")
                withStyle(SpanStyle(color = MaterialTheme.colorScheme.primary)) {
                    // The dialog shows the DPI text exactly as entered, for example "420", so the
                    // user sees the value that will be applied.
                    append(dpi)
                }
                append("没有问题，那么您可以选择继续应用。")
            },
            "应用",
            { isDpiApplyDialogShowed = false },
            {
                // The dialog is closed right after the request starts; the outcome arrives later
                // through loadState and is reported by the collector above.
                toolsViewModel.applyDpi(dpi)
                isDpiApplyDialogShowed = false
            },
            { isDpiApplyDialogShowed = false }
        )
        ScreenResolutionTipsDialog(
            isResolutionApplyDialogShowed,
            buildAnnotatedString {
                append("该弹窗用来")
                withStyle(SpanStyle(color = MaterialTheme.colorScheme.tertiary)) {
                    append("防止误触应用")
                }
                append("，若您觉得数值")
                withStyle(SpanStyle(color = MaterialTheme.colorScheme.primary)) {
                    // Joins the two fields into a single label, so width "1080" and height "2400"
                    // appear as "1080x2400".
                    append(width + "x" + height)
                }
                append("没有问题，那么您可以选择继续应用。")
            },
            "应用",
            { isResolutionApplyDialogShowed = false },
            {
                toolsViewModel.applyResolution(width, height)
                isResolutionApplyDialogShowed = false
            },
            { isResolutionApplyDialogShowed = false }
        )
        AproTitle("分辨率")
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Input that is neither an integer nor empty is rejected and the field keeps its old
            // value; an empty value is accepted so the field can be cleared.
            AproOutlinedTextField(
                value = width,
                onValueChange = {
                    if (it.isInteger() || it.isEmpty()) {
                        width = it
                    }
                },
                modifier = Modifier.weight(1f),
                label = { Text("宽度") },
                isError = !width.isInteger()
            )
            Text(
                "X",
                modifier = Modifier.padding(start = 10.dp, top = 9.dp, end = 10.dp)
            )
            AproOutlinedTextField(
                value = height,
                onValueChange = {
                    if (it.isInteger() || it.isEmpty()) {
                        height = it
                    }
                },
                modifier = Modifier.weight(1f),
                label = { Text("高度") },
                isError = !height.isInteger()
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            AproOutlinedButton(
                onClick = { toolsViewModel.resetResolution() },
                modifier = Modifier.weight(1f)
            ) {
                Text("恢复")
            }
            // The confirmation dialog opens only when both fields pass isInteger; otherwise a
            // toast asks for a valid number and nothing is applied.
            AproButton(
                onClick = {
                    if (width.isInteger() && height.isInteger()) {
                        isResolutionApplyDialogShowed = true
                    } else {
                        showToast("请输入有效数值")
                    }
                },
                modifier = Modifier.weight(1f)
            ) {
                Text("应用")
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        AproTitle("DPI")
        // Same filter as the size fields: only integers or an empty string replace the current DPI
        // text.
        AproOutlinedTextField(
            value = dpi,
            onValueChange = {
                if (it.isInteger() || it.isEmpty()) {
                    dpi = it
                }
            },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("DPI") },
            isError = !dpi.isInteger()
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            AproOutlinedButton(
                onClick = { toolsViewModel.resetDpi() },
                modifier = Modifier.weight(1f)
            ) {
                Text("恢复")
            }
            AproButton(
                onClick = {
                    if (dpi.isInteger()) {
                        isDpiApplyDialogShowed = true
                    } else {
                        showToast("请输入有效数值")
                    }
                },
                modifier = Modifier.weight(1f)
            ) {
                Text("应用")
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        // The notice repeats the volume key mapping handled in onKeyEvent above, so the two must
        // be kept in step if that mapping changes.
        AproLabelCard(
            buildAnnotatedString {
                append("注意事项：\n")
                append("一、在该页面内，您可以使用 ")
                withStyle(SpanStyle(color = MaterialTheme.colorScheme.primary)) {
                    append("音量上键恢复分辨率")
                }
                append(" 或者 ")
                withStyle(SpanStyle(color = MaterialTheme.colorScheme.primary)) {
                    append("音量下键恢复DPI\n")
                }
                append("二、")
                withStyle(SpanStyle(color = MaterialTheme.colorScheme.tertiary)) {
                    append("请勿随意填写数值")
                }
                append("，若出现问题后果自负")
            }
        )
    }
    // Focus the column so it receives the volume key events
    LaunchedEffect(Unit) {
        // Runs after the Column's modifiers are in place, so the requester is already attached;
        // key events from a focused text field still bubble up to the Column's onKeyEvent.
        focusRequester.requestFocus()
    }
}

/**
 * Wraps AproAlertDialog with a fixed title and cancel label, passing the visibility flag and the
 * caller's dismiss, confirm and cancel handlers through; the three dialogs on this screen pass the
 * same lambda for dismiss and cancel, so both only hide the dialog.
 */
@Composable
fun ScreenResolutionTipsDialog(
    isShowed: Boolean,
    text: AnnotatedString,
    confirmText: String,
    onDismissRequest: () -> Unit,
    onConfirmClick: () -> Unit,
    onCancelClick: () -> Unit
) {
    // The arguments are passed by position, so their order must match AproAlertDialog's parameter
    // list.
    AproAlertDialog(
        onDismissRequest,
        "温馨提示",
        {
            Text(text, modifier = Modifier.padding(horizontal = 6.dp))
        },
        isShowed,
        confirmText,
        "取消",
        onConfirmClick = onConfirmClick,
        onDismissClick = onCancelClick
    )
}
