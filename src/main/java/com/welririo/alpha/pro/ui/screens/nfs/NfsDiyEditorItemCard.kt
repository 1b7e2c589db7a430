/*
 * Draws the list card at index i, showing its title and content, with a trailing dropdown that
 * opens when the card is tapped.
 */
package com.welririo.alpha.pro.ui.screens.nfs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import com.welririo.alpha.pro.ui.components.AproCardItem
import com.welririo.alpha.pro.ui.model.NfsDiyEditorItem

class NfsDiyEditorItemCard(
    private val items: List<NfsDiyEditorItem>,
) {
    @Composable
    fun LazyItemScope.Content(i: Int) {
        val item = items[i]
        // One remembered flag per card is shared by the card's click and its menu, so opening one
        // card leaves the others closed.
        val expanded = remember { mutableStateOf(false) }
        AproCardItem(
            title = item.title,
            subtitle = item.content,
            rightContent = { NfsDiyEditorItemContent(item, expanded).Content() },
            onClick = remember(expanded) { NfsDiyEditorExpandMenu(expanded) },
        )
    }
}
