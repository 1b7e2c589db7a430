/*
 * Groups a color with its content color and its container pair; @Immutable promises Compose that
 * instances never change.
 */
package com.welririo.alpha.pro.ui.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class ColorFamily(
    val color: Color,
    val onColor: Color,
    val colorContainer: Color,
    val onColorContainer: Color
)
