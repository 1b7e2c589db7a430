package com.welririo.alpha.pro.ui.screens.pubg

/**
 * Only title, content and default take part in equals, hashCode and copy.
 */
data class PubgDiyEditorItem
    (
    val title: String,
    val content: String = "",
    val default: MutableMap<String, String>,
) {
    // A non-empty default is required unless it holds "key"; otherwise this throws.
    var text: String =
        if (default.keys.contains("key")) "默认" else default.entries.toList()[0].key
    var value: String =
        if (default.keys.contains("key")) "" else default.entries.toList()[0].value
}
