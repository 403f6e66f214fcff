/*
 * Stops playback, then hands the selected resource id and its paired name to the callback. A null
 * callback leaves only the stop.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.compose.runtime.MutableIntState

import com.sollano.anytunzringtones.utils.MediaPlayerManager

internal class SoundsSheetSelectAction(
    private val mediaPlayerManager: MediaPlayerManager,
    private val onSelect: ((resId: Int, name: String) -> Unit)?,
    private val rawData: List<Pair<String, Int>>,
    private val selectedSound: MutableIntState
) : Function0<Unit> {
    override fun invoke() {
        mediaPlayerManager.stopPlayback()
        onSelect?.also { fn ->
            rawData.first { it.second == selectedSound.intValue }.let {
                fn(selectedSound.intValue, it.first)
            }
        }
    }
}
