/*
 * Holds a shared label font size in sp, so it follows the user's font scaling.
 */
package com.welririo.alpha.pro.ui.theme

import androidx.compose.ui.unit.sp

val AproLabelTextFontSize = 13.sp
