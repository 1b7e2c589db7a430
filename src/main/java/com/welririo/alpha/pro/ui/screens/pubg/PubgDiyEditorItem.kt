package com.welririo.alpha.pro.ui.screens.pubg

/**
 * Only key, summary and map take part in equals, hashCode and copy.
 */
data class PubgDiyEditorItem
    (
    val key: String,
    val summary: String? = null,
    val map: Map<String, String>,
) {
    // A non-empty map is required unless it holds "key"; otherwise this throws.
    var text: String =
        if (map.keys.contains("key")) "默认" else map.entries.toList()[0].key
    var value: String =
        if (map.keys.contains("key")) "" else map.entries.toList()[0].value
}
