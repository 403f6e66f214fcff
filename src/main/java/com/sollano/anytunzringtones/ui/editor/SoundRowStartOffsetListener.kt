/*
 * Passes a new start offset onward together with this row's sound id, and does nothing when no
 * callback is supplied.
 */
package com.sollano.anytunzringtones.ui.editor

import com.sollano.anytunzringtones.data.local.models.SoundModel

internal class SoundRowStartOffsetListener(
    private val onStartOffsetChanged: ((Int, Int) -> Unit)?,
    private val soundItem: SoundModel
) : (Int) -> Unit {
    override fun invoke(offset: Int) {
        onStartOffsetChanged?.invoke(offset, soundItem.id)
    }
}
