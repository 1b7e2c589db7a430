/*
 * Renders one dropdown row per entry of the item's options. Clicking a row stores that entry's key
 * as the item's text and closes the shared menu.
 */
package com.welririo.alpha.pro.ui.screens.nfs

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.welririo.alpha.pro.ui.components.AproDropdownMenuItem
import com.welririo.alpha.pro.ui.model.NfsDiyEditorItem

internal class NfsDiyEditorDropdownContent(
    private val item: NfsDiyEditorItem,
    private val expanded: MutableState<Boolean>,
) {
    @Composable
    fun ColumnScope.Content() {
        // Rows follow the map's iteration order, and an empty map leaves the menu with no rows.
        for (entry in item.options.entries) {
            AproDropdownMenuItem(
                text = {
                    NfsDiyEditorDropdownItemText(entry = entry)
                },
                onClick = NfsDiyEditorDropdownItemClick(item, entry, expanded),
            )
        }
    }
}
