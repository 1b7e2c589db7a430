/*
 * Compose screen that shows the code held by DeltaOpsViewModel in a code editor, with buttons to
 * read it again or save it for the package named in ConfigUtil. Text flows from viewModel.code
 * into a LaunchedEffect that wraps it in a new Content, and a second effect keyed on that Content
 * pushes it into the editor. Saving sends the text of the editor state's content back to the view
 * model.
 */
package com.welririo.alpha.pro.ui.screens.deltaops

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
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.welririo.alpha.pro.ui.components.AproButton
import com.welririo.alpha.pro.ui.components.AproOutlinedButton
import com.welririo.alpha.pro.ui.components.CodeEditor
import com.welririo.alpha.pro.ui.components.rememberCodeEditorState
import com.welririo.alpha.pro.ui.model.DeltaOpsViewModel
import com.welririo.alpha.pro.utils.ConfigUtil

import io.github.rosemoe.sora.text.Content

@Composable
fun DeltaOpsCustomEditorScreen() {
    val context = LocalContext.current
    val viewModel: DeltaOpsViewModel = viewModel()
    // Read once per composition and passed to both readCode and saveCode, so reading and saving
    // use the same package.
    val packageName = ConfigUtil.deltaOpsPackageName
    Column(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
    ) {
        // Each new value from the view model recomposes the screen and restarts the effect keyed
        // on editCode.
        val editCode by viewModel.code.collectAsState()
        val codeEditorState = rememberCodeEditorState()
        // Keyed on Unit, so it runs once when the screen enters composition and not on later
        // recompositions.
        LaunchedEffect(Unit) {
            //触发数据加载
            viewModel.readCode(context, packageName)
            codeEditorState.editor?.setTextSize(15f)
        }
        // Keyed on the Content object, so each new Content assigned below is set into the editor;
        // with no editor yet, the safe call skips it.
        LaunchedEffect(codeEditorState.content) {
            codeEditorState.editor?.setText(codeEditorState.content)
        }
        // Reassigned whenever editCode changes, so the view model's code is what the editor shows
        // and other recompositions keep what was typed.
        LaunchedEffect(editCode) {
            codeEditorState.content = Content(editCode)
        }
        Divider(
            modifier = Modifier
                .height(1.dp)
                .fillMaxWidth(),
            color = MaterialTheme.colorScheme.outline
        )
        // weight(1f) gives the editor all the height left over after the two dividers and the
        // button row.
        CodeEditor(state = codeEditorState, modifier = Modifier
            .fillMaxSize()
            .weight(1f))
        Divider(
            modifier = Modifier
                .height(1.dp)
                .fillMaxWidth(),
            color = MaterialTheme.colorScheme.outline
        )
        // -------------------------------------- 底部保存读取按钮 --------------------------------
        Row(modifier = Modifier.padding(start = 18.dp, top = 10.dp, end = 18.dp, bottom = 10.dp)
        ) {
            AproOutlinedButton(
                onClick = {
                    viewModel.readCode(context, packageName)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
            ) {
                Text(text = "读取")
            }
            // Both buttons use weight(1f), so they split the row width equally on either side of
            // this 12dp gap.
            Spacer(modifier = Modifier.width(12.dp))
            AproButton(
                onClick = {
                    viewModel.saveCode(context, packageName, codeEditorState.content.toString())
                },
                modifier = Modifier.fillMaxWidth().weight(1f)
            ) {
                Text(text = "保存")
            }
        }
    }
}
