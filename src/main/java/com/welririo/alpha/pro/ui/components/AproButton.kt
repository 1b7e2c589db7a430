/*
 * Filled and outlined Material buttons that hand their content a modifier of the standard button
 * icon size, so an icon keeps the default size without each caller setting it.
 */
package com.welririo.alpha.pro.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The content gets an icon-sized modifier, which a text content may ignore.
 */
@Composable
fun AproButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable RowScope.(Modifier) -> Unit,
) {
    Button(onClick, modifier) {
        content(Modifier.size(ButtonDefaults.IconSize))
    }
}

/**
 * Works the same as AproButton but draws an outlined button.
 */
@Composable
fun AproOutlinedButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable RowScope.(Modifier) -> Unit,
) {
    OutlinedButton(onClick, modifier) {
        content(Modifier.size(ButtonDefaults.IconSize))
    }
}
