/*
 * Wraps the Material 3 slider so callers pass only a value, a change callback and a range, which
 * defaults to 0 to 1.
 */
package com.welririo.alpha.pro.ui.components

import androidx.compose.material3.Slider
import androidx.compose.runtime.Composable

@Composable
fun AproSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
) {
    Slider(value, onValueChange, valueRange = valueRange)
}
