/*
 * Forwards a row's start time in seconds, paired with its sound id, to an optional shared
 * callback.
 */
package com.sollano.anytunzringtones.ui.editor

import com.sollano.anytunzringtones.data.local.models.SoundModel

internal class SoundRowStartSecondsListener(
    private val onStartSecondsChanged: ((Int, Int) -> Unit)?,
    private val soundItem: SoundModel
) : (Int) -> Unit {
    override fun invoke(seconds: Int) {
        onStartSecondsChanged?.invoke(seconds, soundItem.id)
    }
}
