/*
 * Holds the editor reference, which createCodeEditor sets, and the content as observable Compose
 * state seeded from initialContent.
 */
package com.welririo.alpha.pro.ui.components

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import io.github.rosemoe.sora.widget.CodeEditor
import io.github.rosemoe.sora.text.Content

data class CodeEditorState(
	var editor: CodeEditor? = null,
	val initialContent: Content = Content(),
) {
	var content: Content by mutableStateOf(initialContent)
}
