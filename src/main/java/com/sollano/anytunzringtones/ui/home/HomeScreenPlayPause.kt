/*
 * Sends one ringtone's external path and id, either of which may be null, to an optional
 * play-pause callback.
 */
package com.sollano.anytunzringtones.ui.home

import com.sollano.anytunzringtones.data.local.models.RingtoneModel

private class HomeScreenPlayPause(
    private val onPlayPauseClick: ((String?, Int?) -> Unit)?,
    private val ringtone: RingtoneModel
) : () -> Unit {
    override fun invoke() {
        onPlayPauseClick?.invoke(
            ringtone.externalPath,
            ringtone.id
        )
    }
}
