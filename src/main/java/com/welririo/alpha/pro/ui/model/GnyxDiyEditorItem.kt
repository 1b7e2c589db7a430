/*
 * Holds an editor entry whose selected text defaults to the first option key.
 */
package com.welririo.alpha.pro.ui.model

data class GnyxDiyEditorItem(
    val title: String,
    val content: String,
    val options: Map<String, String>,
) {
    /**
     * Throws NoSuchElementException when options is empty.
     */
    var text: String = options.keys.first()
}
