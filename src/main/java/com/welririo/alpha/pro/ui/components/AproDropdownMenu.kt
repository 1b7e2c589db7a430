/*
 * Thin wrappers over the Material dropdown menu that fix its shape and surface colour, so menus
 * look the same everywhere. Items pass straight through to DropdownMenuItem.
 */
package com.welririo.alpha.pro.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun AproDropdownMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    DropdownMenu(
        expanded,
        onDismissRequest,
        shape = MaterialTheme.shapes.small,
        containerColor = MaterialTheme.colorScheme.surface,
        content = content
    )
}

@Composable
fun AproDropdownMenuItem(
    text: @Composable () -> Unit,
    onClick: () -> Unit,
) {
    DropdownMenuItem(text, onClick)
}
