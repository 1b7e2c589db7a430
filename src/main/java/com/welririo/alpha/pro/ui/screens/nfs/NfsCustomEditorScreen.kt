/*
 * A Compose screen for viewing and editing a code text tied to the package named by
 * ConfigUtil.needForSpeedPackageName. On first composition it asks NfsViewModel to read that code,
 * then watches the view model's load state. A successful "readCode" copies the view model's code
 * into the editor state. Each "saveCustom" outcome shows a success or failure toast. Assigning new
 * content to the editor state triggers a second effect that pushes the text into the editor view,
 * and the two bottom buttons call readCode and saveCustom again.
 */
package com.welririo.alpha.pro.ui.screens.nfs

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
import com.welririo.alpha.pro.ui.common.showToast
import com.welririo.alpha.pro.ui.components.AproButton
import com.welririo.alpha.pro.ui.components.AproOutlinedButton
import com.welririo.alpha.pro.ui.components.CodeEditor
import com.welririo.alpha.pro.ui.components.rememberCodeEditorState
import com.welririo.alpha.pro.ui.model.NfsViewModel
import com.welririo.alpha.pro.utils.ConfigUtil

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import io.github.rosemoe.sora.text.Content

@Composable
fun NfsCustomEditorScreen() {
    val context = LocalContext.current
    val model: NfsViewModel = viewModel()
    val packageName = ConfigUtil.needForSpeedPackageName
    Column(
        modifier = Modifier.fillMaxSize().navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Read through the delegate, so the effect below sees the latest code value when a load
        // succeeds, not the value captured at first composition.
        val code by model.code.collectAsState()
        val codeEditorState = rememberCodeEditorState()
        val loadState by model.loadState.observeAsState()

        // Keyed on Unit, so it runs once while the screen stays composed; the collector launched
        // in this scope is cancelled when the screen leaves.
        LaunchedEffect(Unit) {
            model.readCode(context, packageName)
            codeEditorState.editor?.setTextSize(15f)
            // snapshotFlow re-emits each time the LiveData-backed state changes. A null state or
            // any message other than the two below is ignored.
            snapshotFlow { loadState }.onEach {
                when (it?.msg) {
                    "readCode" -> {
                        if (it.isSuccess(it.msg)) {
                            // A new Content object changes the key of the effect below, which is
                            // what actually updates the editor view.
                            codeEditorState.content = Content(code)
                        }
                    }

                    "saveCustom" -> {
                        when {
                            it.isSuccess(it.msg) -> showToast("保存成功！")
                            it.isFail(it.msg) -> showToast("保存失败！")
                        }
                    }
                }
            }.launchIn(this)
        }

        // If the editor view does not exist yet, the safe call skips setting the text.
        LaunchedEffect(codeEditorState.content) {
            codeEditorState.editor?.setText(codeEditorState.content)
        }

        Divider(
            Modifier.height(1.dp).fillMaxWidth(),
            color = MaterialTheme.colorScheme.outline
        )

        // weight(1f) gives the editor all height left between the two dividers and the button row.
        CodeEditor(
            modifier = Modifier.fillMaxSize().weight(1f),
            state = codeEditorState,
        )

        Divider(
            Modifier.height(1.dp).fillMaxWidth(),
            color = MaterialTheme.colorScheme.outline
        )
        Row(
            modifier = Modifier.padding(horizontal = 18.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            AproOutlinedButton(
                onClick = {
                    model.readCode(context, packageName)
                },
                modifier = Modifier.fillMaxWidth().weight(1f),
                content = { Text("恢复") },
            )
            Spacer(Modifier.width(12.dp))
            // Sends the text of the editor state's current content, so the save uses what the
            // state holds at click time.
            AproButton(
                onClick = {
                    model.saveCustom(context, packageName, codeEditorState.content.toString())
                },
                modifier = Modifier.fillMaxWidth().weight(1f),
                content = { Text("保存") },
            )
        }
    }
}
