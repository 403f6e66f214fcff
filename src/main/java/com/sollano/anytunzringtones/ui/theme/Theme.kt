/*
 * Wraps content in MaterialTheme with one fixed dark color scheme and the shared Typography. It
 * also makes the host window's status bar transparent with light icons, outside previews.
 */
package com.sollano.anytunzringtones.ui.theme

import android.app.Activity
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/**
 * Only primary, secondary and tertiary are set; every other role keeps the darkColorScheme
 * defaults.
 */
private val DarkColorScheme = darkColorScheme(
    primary = Purple80,
    secondary = PurpleGrey80,
    tertiary = Pink80
)

@Composable
fun AnytunzRingtonesTheme(
    darkTheme: Boolean = false,
    dynamicColor: Boolean = false,
    content: @Composable () -> Unit
) {
    val colorScheme = DarkColorScheme

    val view = LocalView.current

    // Skipped in previews, where the view's context is not an Activity and the cast below would
    // fail.
    if (!view.isInEditMode) {
        // SideEffect runs after each successful composition, so the window settings are reapplied
        // on every recomposition of this theme.
        SideEffect {
            val window = (view.context as Activity).window
            window.statusBarColor = Color.Transparent.toArgb() // transparent bar
            val insetsController = WindowCompat.getInsetsController(window, view)
            // False requests light icons, which stay readable over dark content under the
            // transparent bar.
            insetsController.isAppearanceLightStatusBars = false // white icons
        }
    }

    MaterialTheme(
        colorScheme = colorScheme,
        typography = Typography,
        content = content
    )
}
