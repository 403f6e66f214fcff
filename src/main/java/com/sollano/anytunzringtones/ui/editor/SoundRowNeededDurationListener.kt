/*
 * Binds one sound's id to a shared duration callback, so each row reports its needed seconds
 * together with its id.
 */
package com.sollano.anytunzringtones.ui.editor

import com.sollano.anytunzringtones.data.local.models.SoundModel

internal class SoundRowNeededDurationListener(
    private val onNeededDurationChanged: ((Int, Int) -> Unit)?,
    private val soundItem: SoundModel
) : (Int) -> Unit {
    override fun invoke(seconds: Int) {
        onNeededDurationChanged?.invoke(seconds, soundItem.id)
    }
}
