/*
 * Sends one ringtone's id, content path and external path, unchanged and each possibly null, to an
 * optional remove callback.
 */
package com.sollano.anytunzringtones.ui.home

import com.sollano.anytunzringtones.data.local.models.RingtoneModel

private class HomeScreenRemoveRingtone(
    private val onRemove: ((Int?, String?, String?) -> Unit)?,
    private val ringtone: RingtoneModel
) : () -> Unit {
    override fun invoke() {
        onRemove?.invoke(
            ringtone.id,
            ringtone.contentPath,
            ringtone.externalPath
        )
    }
}
