/*
 * Hosts a Sora CodeEditor widget in Compose: one editor is created per composition, loaded with
 * the state's content and the app-wide color scheme, and stored back into the state so callers can
 * reach it; onRelease frees it when the view leaves composition.
 */
package com.welririo.alpha.pro.ui.components

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.welririo.alpha.pro.AlphaProApplication
import io.github.rosemoe.sora.widget.CodeEditor
import io.github.rosemoe.sora.text.Content

/**
 * A Composable wrapper around the Sora Editor library.
 */
@Composable
fun CodeEditor(modifier: Modifier = Modifier, state: CodeEditorState) {
	val context = LocalContext.current

	// Only the first composition's state is used; a later, different state is ignored.
	val editor = remember { createCodeEditor(context, state) }

	AndroidView(
		factory = { editor },
		modifier = modifier,
		onRelease = { it.release() },
	)
}

@Composable
fun rememberCodeEditorState(initialContent: Content = Content()): CodeEditorState =
	remember { CodeEditorState(initialContent = initialContent) }

private fun createCodeEditor(context: Context, state: CodeEditorState): CodeEditor =
	CodeEditor(context).apply {
		setText(state.content)
		this.colorScheme = AlphaProApplication.soraEditorTheme
		state.editor = this
	}
