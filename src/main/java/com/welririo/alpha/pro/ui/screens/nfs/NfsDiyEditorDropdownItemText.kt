/*
 * Renders one menu entry as the plain text of its key only, so the value never appears on screen.
 */
package com.welririo.alpha.pro.ui.screens.nfs

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * A menu row shows the option's label; its value is the config text written on save.
 */
@Composable
fun NfsDiyEditorDropdownItemText(entry: Map.Entry<String, String>) {
    Text(text = entry.key)
}
