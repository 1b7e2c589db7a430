/*
 * Renders one row of a lazy list as a card that shows the item's current text. Tapping the card
 * opens a dropdown of the item's option keys, and choosing a key writes it into that item's text
 * and closes the menu.
 */
package com.welririo.alpha.pro.ui.screens.gnyx

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment

import com.welririo.alpha.pro.ui.components.AproCardItem
import com.welririo.alpha.pro.ui.components.AproDropdownMenu
import com.welririo.alpha.pro.ui.components.AproDropdownMenuItem
import com.welririo.alpha.pro.ui.model.GnyxDiyEditorItem

class GnyxDiyEditorItemContent(
    private val items: List<GnyxDiyEditorItem>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws if index falls outside items, so the lazy list must be sized from this same list.
        val item = items[index]
        // The menu starts closed and is remembered at this row's place in the composition. A
        // dismiss or any pick closes it again.
        var expanded by remember { mutableStateOf(false) }
        AproCardItem(
            title = item.title,
            subtitle = item.content,
            rightContent = {
                Box(contentAlignment = Alignment.TopStart) {
                    Text(
                        text = item.text,
                        color = MaterialTheme.colorScheme.primary,
                    )
                    AproDropdownMenu(
                        expanded = expanded,
                        onDismissRequest = { expanded = false },
                    ) {
                        // Each option's key is both the label shown and the value stored. Nothing
                        // else of the option is read here.
                        item.options.forEach { entry ->
                            AproDropdownMenuItem(
                                text = { Text(text = entry.key) },
                                onClick = {
                                    item.text = entry.key
                                    expanded = false
                                },
                            )
                        }
                    }
                }
            },
            onClick = { expanded = true },
        )
    }
}
