/*
 * Declares fixed, top-level Compose colors: a few named accents and two parallel sets, Light and
 * Dark, whose names follow Material 3 color scheme roles such as primary, onPrimary and surface.
 * Each value is a Color built from a 0xAARRGGBB literal, so a leading FF means fully opaque.
 * Several values repeat the literals of others, so they stay in step only while those literals are
 * kept identical.
 */
package com.welririo.alpha.pro.ui.theme

import androidx.compose.ui.graphics.Color

val Purple80 = Color(0xFFD0BCFF)
val PurpleGrey80 = Color(0xFFCCC2DC)
val Pink80 = Color(0xFFEFB8C8)

val Purple40 = Color(0xFF6650a4)
val PurpleGrey40 = Color(0xFF625b71)
val Pink40 = Color(0xFF7D5260)

/**
 * BgColor, ThemeBlue and ThemeRed share their literals with backgroundLight, primaryLight and
 * tertiaryLight, but they are separate values, so editing one does not change the other.
 */
val BgColor = Color(0xFFF7F8FA)
val ThemeBlue = Color(0xFF74A8FF)
val ThemeRed = Color(0xFFF4849D)
val White = Color(0xffffffff)

/**
 * In Material 3 naming, each on-role is the content color drawn over its matching role, so
 * onPrimaryLight sits on primaryLight.
 */
val primaryLight = Color(0xFF74A8FF)
val onPrimaryLight = Color(0xFFFFFFFF)
val primaryContainerLight = Color(0xFFFFFFFF)
val onPrimaryContainerLight = Color(0xFF1B1C1E)
val secondaryLight = Color(0xFF4D5F80)
val onSecondaryLight = Color(0xFFFFFFFF)
val secondaryContainerLight = Color(0xFFDAE2F9)
val onSecondaryContainerLight = Color(0xFF131C2B)
val tertiaryLight = Color(0xFFF4849D)
val onTertiaryLight = Color(0xFFFFFFFF)
val tertiaryContainerLight = Color(0xFFFFD9DF)
val onTertiaryContainerLight = Color(0xFF3F0016)
val errorLight = Color(0xFFBA1A1A)
val onErrorLight = Color(0xFFFFFFFF)
val errorContainerLight = Color(0xFFFFDAD6)
val onErrorContainerLight = Color(0xFF410002)
val backgroundLight = Color(0xFFF7F8FA)
val onBackgroundLight = Color(0xFF1B1C1E)
val surfaceLight = Color(0xFFFFFFFF)
val onSurfaceLight = Color(0xFF1B1C1E)
val surfaceVariantLight = Color(0xFFE0E2EC)
val onSurfaceVariantLight = Color(0xFF44474E)
val outlineLight = Color(0xFFDADCE0)
val outlineVariantLight = Color(0xFFC2C6D3)
val scrimLight = Color(0xFF000000)
val inverseSurfaceLight = Color(0xFF2E3036)
val inverseOnSurfaceLight = Color(0xFFF0F0F8)
val inversePrimaryLight = Color(0xFFAAC7FF)

/**
 * The dark set reuses the light literals for primary, tertiary and their on and container colors,
 * except primaryContainerDark and onPrimaryContainerDark, so those roles look alike in both sets.
 */
val primaryDark = Color(0xFF74A8FF)
val onPrimaryDark = Color(0xFFFFFFFF)
val primaryContainerDark = Color(0xFF6DA1F7)
val onPrimaryContainerDark = Color(0xFF001431)
val secondaryDark = Color(0xFFB5C7ED)
val onSecondaryDark = Color(0xFF1E304F)
val secondaryContainerDark = Color(0xFF2B3D5C)
val onSecondaryContainerDark = Color(0xFFBED1F7)
val tertiaryDark = Color(0xFFF4849D)
val onTertiaryDark = Color(0xFFFFFFFF)
val tertiaryContainerDark = Color(0xFFFFD9DF)
val onTertiaryContainerDark = Color(0xFF3F0016)
val errorDark = Color(0xFFFFB3AE)
val onErrorDark = Color(0xFF68000C)
val errorContainerDark = Color(0xFFD53B3D)
val onErrorContainerDark = Color(0xFFFFFFFF)
val backgroundDark = Color(0xFF000000) // Pure Black
val onBackgroundDark = Color(0xFFFFFFFF)
val surfaceDark = Color(0xFF0C0C0C)
val onSurfaceDark = Color(0xFFFFFFFF)
val surfaceVariantDark = Color(0xFF424751)
val onSurfaceVariantDark = Color(0xFFC2C6D3)
val outlineDark = Color(0xFF4C4C4C)
val outlineVariantDark = Color(0xFF424751)
val scrimDark = Color(0xFF000000)
val inverseSurfaceDark = Color(0xFFE1E2E9)
val inverseOnSurfaceDark = Color(0xFF2E3036)
val inversePrimaryDark = Color(0xFF1E5DAF)

/**
 * Primary refers to ThemeBlue directly, so it follows any edit to ThemeBlue, unlike primaryLight,
 * which only repeats the literal.
 */
val Primary = ThemeBlue
val SecondaryText = Color(0xFF8A8D93)
