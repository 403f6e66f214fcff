/*
 * Contract of the data layer: lists arrive as Flows handed to a callback, and inserts report the
 * new row id through a Long callback. replaceSound also takes the old id that the new sound
 * supersedes.
 */
package com.sollano.anytunzringtones.data

import com.sollano.anytunzringtones.data.local.models.RingtoneModel
import com.sollano.anytunzringtones.data.local.models.SoundModel
import kotlinx.coroutines.flow.Flow

interface RingtonesRepository {
    fun getRingtones(callback: (Flow<List<RingtoneModel>>) -> Unit)
    fun getSounds(callback: (Flow<List<SoundModel>>) -> Unit)
    fun addSound(item: SoundModel, newId: (Long) -> Unit)
    fun clearSound()
    fun addRingtone(item: RingtoneModel, newId: (Long) -> Unit)
    fun removeRingtone(id: Int)
    fun updateRingtone(item: RingtoneModel)
    fun removeSound(id: Int)
    fun replaceSound(item: SoundModel, oldId: Int, newId: (Long) -> Unit)
}
