/*
 * Sends one ringtone's id, external path and title to an optional edit callback. A missing
 * external path is sent as empty text.
 */
package com.sollano.anytunzringtones.ui.home

import com.sollano.anytunzringtones.data.local.models.RingtoneModel

private class HomeScreenEditRingtone(
    private val onEditClick: ((Int?, String?, String?) -> Unit)?,
    private val ringtone: RingtoneModel
) : () -> Unit {
    override fun invoke() {
        onEditClick?.invoke(
            ringtone.id,
            ringtone.externalPath ?: "",
            ringtone.title
        )
    }
}
