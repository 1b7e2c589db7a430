/*
 * Shows an editor for the custom code of the package named in ConfigUtil, with controls to reload
 * or save it through GnyxViewModel. On first composition it asks the view model to read the code,
 * sets the editor text size and starts watching loadState. A successful read copies the view
 * model's code into the editor state, and save results show a toast. A second effect pushes each
 * new content object into the editor widget.
 */
package com.welririo.alpha.pro.ui.screens.gnyx

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welririo.alpha.pro.common.isFail
import com.welririo.alpha.pro.common.isSuccess
import com.welririo.alpha.pro.ui.components.AproButton
import com.welririo.alpha.pro.ui.components.AproOutlinedButton
import com.welririo.alpha.pro.ui.components.CodeEditor
import com.welririo.alpha.pro.ui.components.rememberCodeEditorState
import com.welririo.alpha.pro.ui.common.showToast
import com.welririo.alpha.pro.ui.model.GnyxViewModel
import com.welririo.alpha.pro.utils.ConfigUtil
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import io.github.rosemoe.sora.text.Content

/**
 * Gnyx 自定义代码编辑器
 */
@Composable
fun GnyxCustomEditorScreen() {
    val context = LocalContext.current
    val viewModel: GnyxViewModel = viewModel()

    val packageName = ConfigUtil.gnyxPackageName
    // Each load result's msg holds the name of the view-model method that produced it, which the
    // collector below uses to route results.
    val loadState = viewModel.loadState.observeAsState()
    val code by viewModel.code.collectAsState()

    // 编辑器的状态
    val codeEditorState = rememberCodeEditorState()

    // The Unit key runs this block once while the screen stays composed, and the flow launched in
    // its scope is cancelled when the screen leaves.
    LaunchedEffect(Unit) {
        viewModel.readCode(context, packageName)
        // 设置编辑器字体大小
        codeEditorState.editor?.setTextSize(15f)

        // snapshotFlow emits only when the observed loadState value changes, so a repeated equal
        // result is not handled twice.
        snapshotFlow {
            loadState.value
        }.onEach {
            it ?: return@onEach
            // GnyxViewModel::readCode.name evaluates to the plain method name, so this matches
            // results from readCode only.
            if (it.msg == GnyxViewModel::readCode.name) {
                if (it.isSuccess(it.msg)) {
                    // Reading code goes through the collected State delegate, so this gets the
                    // latest value rather than the one at launch; assigning a new Content then
                    // triggers the effect that sets the editor text.
                    codeEditorState.content = Content(code)
                }
            } else if (it.msg == GnyxViewModel::saveCustom.name) {
                if (it.isSuccess(it.msg)) {
                    showToast("保存成功！")
                } else if (it.isFail(it.msg)) {
                    showToast("保存失败！")
                }
            }
        }.launchIn(this)
    }

    // 当 content 变化的时候，同步到编辑器
    LaunchedEffect(codeEditorState.content) {
        // This runs again each time content is replaced; while the editor view is still null,
        // nothing is set.
        codeEditorState.editor?.setText(codeEditorState.content)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 分割线
        Divider(
            modifier = Modifier
                .height(1.dp)
                .fillMaxWidth(),
            color = MaterialTheme.colorScheme.outline
        )

        // 编辑器
        CodeEditor(
            modifier = Modifier
                .fillMaxSize()
                .weight(1f),
            state = codeEditorState
        )

        // 分割线
        Divider(
            modifier = Modifier
                .height(1.dp)
                .fillMaxWidth(),
            color = MaterialTheme.colorScheme.outline
        )

        // 底部按钮
        Row(
            modifier = Modifier.padding(start = 18.dp, top = 10.dp, end = 18.dp, bottom = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // 恢复按钮
            AproOutlinedButton(
                onClick = {
                    viewModel.readCode(context, packageName)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                // Restoring reads the code again; when the read succeeds, the collector above
                // replaces the content, which discards unsaved edits.
                Text(text = "恢复")
            }

            Spacer(modifier = Modifier.width(12.dp))

            // 保存按钮
            AproButton(
                onClick = {
                    viewModel.saveCustom(context, packageName, codeEditorState.content.toString())
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                Text(text = "保存")
            }
        }
    }
}
