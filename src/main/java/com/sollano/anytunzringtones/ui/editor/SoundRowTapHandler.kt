/*
 * Handles a tap on a sound row and ignores where the tap landed. It tells the optional listener
 * the row's sound id, then stores that id as the active row, just as SoundRowSelectAction does.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.geometry.Offset
import com.sollano.anytunzringtones.data.local.models.SoundModel

internal class SoundRowTapHandler(
    private val onActiveTrackChanged: ((Int) -> Unit)?,
    private val soundItem: SoundModel,
    private val activeRowId: MutableIntState
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        onActiveTrackChanged?.invoke(soundItem.id)
        activeRowId.intValue = soundItem.id
    }
}
