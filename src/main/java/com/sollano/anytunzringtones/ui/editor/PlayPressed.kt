/*
 * Play handler built from a snapshot of playerState and playerProgress, not live values; if the
 * snapshot is IsPlaying, it copies playerProgress into tempProgress before calling onClickPlay.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.compose.runtime.MutableIntState
import com.sollano.anytunzringtones.ui.home.PlayerState

private class PlayPressed(
    private val playerState: PlayerState,
    private val playerProgress: Int,
    private val onClickPlay: (() -> Unit)?,
    private val tempProgress: MutableIntState
) : () -> Unit {
    override fun invoke() {
        // Remember where playback was when pausing
        if (playerState == PlayerState.IsPlaying) {
            tempProgress.intValue = playerProgress
        }
        onClickPlay?.invoke()
    }
}
