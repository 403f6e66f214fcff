/*
 * Sends each chosen set-as type to an optional callback, together with the ringtone's content and
 * external paths. Missing paths are sent as empty text.
 */
package com.sollano.anytunzringtones.ui.home

import com.sollano.anytunzringtones.data.local.models.RingtoneModel

internal class HomeScreenSetAsRingtone(
    private val onSetAsRingtoneClick: ((String, String, SetAsType) -> Unit)?,
    private val ringtone: RingtoneModel
) : (SetAsType) -> Unit {
    override fun invoke(setAsType: SetAsType) {
        onSetAsRingtoneClick?.invoke(
            ringtone.contentPath ?: "",
            ringtone.externalPath ?: "",
            setAsType
        )
    }
}
