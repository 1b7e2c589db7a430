/*
 * Draws a section title as a thin colored bar followed by a label, both vertically centered in a
 * row. The String overload builds a titleSmall Text in the onSurface color and forwards it to the
 * slot overload, which does the layout. The bar's color defaults to the theme primary.
 */
package com.welririo.alpha.pro.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun AproTitle(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.primary,
    contentColor: Color = contentColorFor(color),
) {
    // The text does not use contentColor or color; these reach only the bar's Surface.
    AproTitle(
        label = {
            Text(
                text,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleSmall,
            )
        },
        modifier,
        color,
        contentColor
    )
}

@Composable
fun AproTitle(
    label: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.primary,
    contentColor: Color = contentColorFor(color),
) {
    Row(
        modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The padding is applied after the 28dp height, so the painted bar is 18dp tall (28 − 5 −
        // 5) while the row still reserves 28dp. The content block is empty, so nothing drawn here
        // reads contentColor.
        Surface(
            modifier = Modifier
                .width(4.dp)
                .height(28.dp)
                .padding(top = 5.dp, bottom = 5.dp),
            shape = RoundedCornerShape(2.dp),
            color = color,
            contentColor = contentColor,
            tonalElevation = 0.dp,
            shadowElevation = 0.dp,
            border = null
        ) {}
        Spacer(Modifier.width(10.dp))
        label()
    }
}
