/*
 * Data class bundling a label, a hint and a string-to-string map of options; equality and copy
 * cover all three.
 */
package com.welririo.alpha.pro.ui.screens.arenabreakout

data class ArenaBreakoutDiyEditorItem(
    val label: String,
    val hint: String,
    val options: Map<String, String>
)
