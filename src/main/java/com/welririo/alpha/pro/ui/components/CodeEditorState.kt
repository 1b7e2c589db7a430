package com.welririo.alpha.pro.ui.components

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import io.github.rosemoe.sora.widget.CodeEditor
import x1.e_2

data class CodeEditorState(
	var editor: CodeEditor? = null,
	val initialContent: e_2 = e_2(),
) {
	/**
	 * Body property, so the data-class equals, hashCode and copy ignore it.
	 */
	var content: e_2 by mutableStateOf(initialContent)
}
