/*
 * Editor entry holding a title, content and selectable options.
 */
package com.welririo.alpha.pro.ui.model

data class NfsDiyEditorItem(
    val title: String,
    val content: String,
    val options: Map<String, String>
) {
    /**
     * Starts at the first option key; empty options throw.
     */
    var text: String = options.keys.first()
}
