/*
 * Two thin wrappers over Material 3's OutlinedTextField that give every field the theme's
 * extraSmall shape and expose only the parameters the app sets. The first offers minLines for
 * input that grows over several lines. The second adds a trailing icon, a visual transformation
 * such as masking, and single-line mode.
 */
package com.welririo.alpha.pro.ui.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.VisualTransformation

@Composable
fun AproOutlinedTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: (@Composable () -> Unit)? = null,
    isError: Boolean = false,
    minLines: Int = 1,
) {
    OutlinedTextField(
        value,
        onValueChange,
        modifier,
        label = label,
        isError = isError,
        minLines = minLines,
        shape = MaterialTheme.shapes.extraSmall,
    )
}

@Composable
fun AghOutlinedTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
) {
    // maxLines follows singleLine unless the caller gives it: a single-line field gets 1 and any
    // other gets Int.MAX_VALUE, so it grows without limit.
    OutlinedTextField(
        value,
        onValueChange,
        modifier,
        label = label,
        trailingIcon = trailingIcon,
        isError = isError,
        visualTransformation = visualTransformation,
        singleLine = singleLine,
        maxLines = maxLines,
        shape = MaterialTheme.shapes.extraSmall,
    )
}
