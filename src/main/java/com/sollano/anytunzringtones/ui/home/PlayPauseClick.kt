/*
 * Remembers a plain wrapper around the play/pause callback and reuses it until a different
 * callback is passed.
 */
package com.sollano.anytunzringtones.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
private fun PlayPauseClick(
    onPlayPauseClick: () -> Unit,
): () -> Unit {
    return remember(onPlayPauseClick) {
        fun() {
            onPlayPauseClick()
        }
    }
}
