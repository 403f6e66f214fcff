/*
 * Selects a sound row: it notifies the optional listener with the sound's id, then records that id
 * in shared state as the active row.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.compose.runtime.MutableIntState
import com.sollano.anytunzringtones.data.local.models.SoundModel

internal class SoundRowSelectAction(
    private val onActiveTrackChanged: ((Int) -> Unit)?,
    private val soundItem: SoundModel,
    private val activeRowId: MutableIntState
) : () -> Unit {
    override fun invoke() {
        onActiveTrackChanged?.invoke(soundItem.id)
        activeRowId.intValue = soundItem.id
    }
}
