/*
 * Wraps the Material 3 Switch so that screens share one default look. Unless colors are passed,
 * the unchecked border and thumb take the theme's secondary color. Every other argument goes
 * through unchanged.
 */
package com.welririo.alpha.pro.ui.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@Composable
fun AproSwitch(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    thumbContent: (@Composable () -> Unit)? = null,
    enabled: Boolean = true,
    colors: SwitchColors = SwitchDefaults.colors(
        uncheckedBorderColor = MaterialTheme.colorScheme.secondary,
        uncheckedThumbColor = MaterialTheme.colorScheme.secondary,
    ),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // Arguments are passed by position, so their order must match Switch's parameter list. A null
    // onCheckedChange is handed on as it is.
    Switch(
        checked,
        onCheckedChange,
        modifier,
        thumbContent,
        enabled,
        colors,
        interactionSource
    )
}
