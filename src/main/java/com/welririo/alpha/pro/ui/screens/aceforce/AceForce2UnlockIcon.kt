/*
 * Supplies a composable lambda that draws the unlock vector drawable as an icon tinted with the
 * theme's primary color, with no accessibility description.
 */
package com.welririo.alpha.pro.ui.screens.aceforce

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource

import com.welririo.alpha.pro.R

internal val unlockIcon: @Composable () -> Unit = {
    Icon(
        imageVector = ImageVector.vectorResource(id = R.drawable.ic_unlock_24),
        contentDescription = null,
        tint = MaterialTheme.colorScheme.primary
    )
}
