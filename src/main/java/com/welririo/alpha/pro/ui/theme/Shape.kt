/*
 * Supplies Material 3 corner shapes by size slot, each a RoundedCornerShape with one radius on all
 * four corners, from 9.5.dp up to 30.dp.
 */
package com.welririo.alpha.pro.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.dp

val AproShapes = Shapes(
    small = RoundedCornerShape(9.5.dp),
    extraSmall = RoundedCornerShape(15.dp),
    medium = RoundedCornerShape(20.dp),
    large = RoundedCornerShape(27.dp),
    extraLarge = RoundedCornerShape(30.dp)
)
