package com.sollano.anytunzringtones.ui.dialogue

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.sollano.anytunzringtones.ui.theme.typography

// Empty composable content for the dialogue.
@Composable
internal fun UnlockPhotoPlaceholder(): @Composable () -> Unit = {}

/**
 * Returns a RowScope lambda so it fits Button-style content slots; FontWeight(700) is bold, and
 * white ignores the theme.
 */
@Composable
internal fun UnlockPhotoButtonLabel(): @Composable RowScope.() -> Unit = {
    Text("Get Pro Version", color = Color.White, fontWeight = FontWeight(700), style = typography.bodyMedium)
}
