/*
 * Shows the item's current text in the primary color, with its dropdown anchored at the top start
 * of the same box. The menu is shown only while the shared flag is true.
 */
package com.welririo.alpha.pro.ui.screens.nfs

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import com.welririo.alpha.pro.ui.components.AproDropdownMenu
import com.welririo.alpha.pro.ui.model.NfsDiyEditorItem

internal class NfsDiyEditorItemContent(
    private val item: NfsDiyEditorItem,
    private val expanded: MutableState<Boolean>,
) {
    @Composable
    fun Content() {
        Box(contentAlignment = Alignment.TopStart) {
            Text(text = item.text, color = MaterialTheme.colorScheme.primary)
            AproDropdownMenu(
                expanded = expanded.value,
                onDismissRequest = remember(expanded) { { expanded.value = false } },
                content = { with(NfsDiyEditorDropdownContent(item, expanded)) { Content() } },
            )
        }
    }
}
