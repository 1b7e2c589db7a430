/*
 * Defines two vector icons as lazily built extension properties on the Material icon sets, so each
 * is made once on first read and then shared. Both draw one filled path on the standard 24 by 24
 * material icon canvas.
 */
package com.welririo.alpha.pro.ui.screens.app

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The refuse and agree marks of AppAgreementScreen's buttons: a bar and a check mark.
 */
val Icons.Outlined.Depress24: ImageVector by lazy {
    materialIcon("Outlined.Depress24") {
        materialPath {
            // A rectangle from x 5 to 19 and y 11 to 13, which is a bar 14 wide and 2 high centred
            // on the canvas.
            moveTo(5f, 11f)
            horizontalLineTo(19f)
            verticalLineTo(13f)
            horizontalLineTo(5f)
            close()
        }
    }
}

val Icons.Filled.AgreeSegment24: ImageVector by lazy {
    materialIcon("Filled.AgreeSegment24") {
        materialPath {
            // Six points trace the check as one closed outline about 2.1 units thick. The upper
            // edge runs from 5,11 down to the elbow at 9.5,15.5 and up to 19,6. The lower edge
            // runs parallel, from 20.5,7.5 to 9.5,18.5 and back to 3.5,12.5.
            moveTo(3.5f, 12.5f)
            lineTo(5f, 11f)
            lineTo(9.5f, 15.5f)
            lineTo(19f, 6f)
            lineTo(20.5f, 7.5f)
            lineTo(9.5f, 18.5f)
            close()
        }
    }
}
