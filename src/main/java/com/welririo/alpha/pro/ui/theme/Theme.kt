/*
 * Sets up the Material 3 theme for the app's Compose screens. Two fixed colour schemes are built
 * once from the palette constants, and AlphaProTheme picks one of them or a device-derived scheme
 * on each composition. The chosen scheme goes to MaterialTheme together with the app's shapes.
 * Every composable inside content reads both from there.
 */
package com.welririo.alpha.pro.ui.theme

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/**
 * The app's fixed light palette, used when dynamic colour is off or the device is older than
 * Android 12; every role is set from the light colour constants.
 */
private val LightColors = lightColorScheme(
    primary = primaryLight,
    onPrimary = onPrimaryLight,
    primaryContainer = primaryContainerLight,
    onPrimaryContainer = onPrimaryContainerLight,
    secondary = secondaryLight,
    onSecondary = onSecondaryLight,
    secondaryContainer = secondaryContainerLight,
    onSecondaryContainer = onSecondaryContainerLight,
    tertiary = tertiaryLight,
    onTertiary = onTertiaryLight,
    tertiaryContainer = tertiaryContainerLight,
    onTertiaryContainer = onTertiaryContainerLight,
    error = errorLight,
    onError = onErrorLight,
    errorContainer = errorContainerLight,
    onErrorContainer = onErrorContainerLight,
    background = backgroundLight,
    onBackground = onBackgroundLight,
    surface = surfaceLight,
    onSurface = onSurfaceLight,
    surfaceVariant = surfaceVariantLight,
    onSurfaceVariant = onSurfaceVariantLight,
    outline = outlineLight,
    outlineVariant = outlineVariantLight,
    scrim = scrimLight,
    inverseSurface = inverseSurfaceLight,
    inverseOnSurface = inverseOnSurfaceLight,
    inversePrimary = inversePrimaryLight,
)

/**
 * Dark counterpart of the fixed palette, chosen under the same conditions when the system is in
 * dark mode.
 */
private val DarkColors = darkColorScheme(
    primary = primaryDark,
    onPrimary = onPrimaryDark,
    primaryContainer = primaryContainerDark,
    onPrimaryContainer = onPrimaryContainerDark,
    secondary = secondaryDark,
    onSecondary = onSecondaryDark,
    secondaryContainer = secondaryContainerDark,
    onSecondaryContainer = onSecondaryContainerDark,
    tertiary = tertiaryDark,
    onTertiary = onTertiaryDark,
    tertiaryContainer = tertiaryContainerDark,
    onTertiaryContainer = onTertiaryContainerDark,
    error = errorDark,
    onError = onErrorDark,
    errorContainer = errorContainerDark,
    onErrorContainer = onErrorContainerDark,
    background = backgroundDark,
    onBackground = onBackgroundDark,
    surface = surfaceDark,
    onSurface = onSurfaceDark,
    surfaceVariant = surfaceVariantDark,
    onSurfaceVariant = onSurfaceVariantDark,
    outline = outlineDark,
    outlineVariant = outlineVariantDark,
    scrim = scrimDark,
    inverseSurface = inverseSurfaceDark,
    inverseOnSurface = inverseOnSurfaceDark,
    inversePrimary = inversePrimaryDark,
)

/**
 * Follows the system dark mode. Dynamic (wallpaper) colours are used only when asked for and
 * the device runs Android 12 or later; otherwise the app's own palette applies.
 */
@Composable
fun AlphaProTheme(
    dynamicColor: Boolean = true,
    content: @Composable () -> Unit
) {
    // The system dark setting decides between the light and the dark variant in both branches
    // below.
    val darkTheme = isSystemInDarkTheme()
    val colorScheme = when {
        // VERSION_CODES.S is Android 12, the first release with the dynamic scheme functions, so
        // this check must guard their call. Example: dynamicColor true on Android 11 falls through
        // to the fixed palettes.
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            // The context is needed only to read the device's dynamic palette.
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }
        darkTheme -> DarkColors
        else -> LightColors
    }
    // AproShapes applies whatever colour scheme wins, so shapes such as the text fields'
    // extraSmall come from it in every case.
    MaterialTheme(colorScheme = colorScheme, shapes = AproShapes, content = content)
}
