/*
 * Click handler for one dropdown row: copies the entry's key, not its value, into the item's text,
 * then clears the shared flag so the menu closes.
 */
package com.welririo.alpha.pro.ui.screens.nfs

import androidx.compose.runtime.MutableState
import com.welririo.alpha.pro.ui.model.NfsDiyEditorItem

internal class NfsDiyEditorDropdownItemClick(
    private val item: NfsDiyEditorItem,
    private val entry: Map.Entry<String, String>,
    private val expanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        item.text = entry.key
        expanded.value = false
    }
}
