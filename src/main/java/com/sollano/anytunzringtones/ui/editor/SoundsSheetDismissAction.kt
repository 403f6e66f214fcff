/*
 * Dismiss action for the sounds sheet that stops the media player's playback before forwarding to
 * the dismiss callback.
 */
package com.sollano.anytunzringtones.ui.editor

import com.sollano.anytunzringtones.utils.MediaPlayerManager

internal class SoundsSheetDismissAction(
    private val mediaPlayerManager: MediaPlayerManager,
    private val onDismiss: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        mediaPlayerManager.stopPlayback()
        onDismiss.invoke()
    }
}
