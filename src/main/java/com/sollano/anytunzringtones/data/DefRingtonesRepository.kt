/*
 * Runs each DAO call in a new coroutine on the IO dispatcher and, where a result comes back,
 * passes it to a caller's callback on the Main dispatcher. Reads hand back Flows from the DAOs,
 * and inserts report the returned row id. Deletes, clears and updates return nothing to the
 * caller. No scope is kept, so launched work is never cancelled with a caller.
 */
package com.sollano.anytunzringtones.data

import com.sollano.anytunzringtones.data.local.models.RingtoneDao
import com.sollano.anytunzringtones.data.local.models.RingtoneModel
import com.sollano.anytunzringtones.data.local.models.SoundModel
import com.sollano.anytunzringtones.data.local.models.SoundsDao
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

class DefRingtonesRepository @Inject constructor (
    private val ringtoneDao: RingtoneDao,
    private val soundsDao: SoundsDao
): RingtonesRepository {
    override fun getRingtones(callback: (Flow<List<RingtoneModel>>) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            // The callback gets the Flow itself; collecting it is left to the caller.
            val res = ringtoneDao.getRingtones()
            withContext(Dispatchers.Main){
                callback.invoke(res)
            }
        }
    }

    override fun getSounds(callback: (Flow<List<SoundModel>>) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val res = soundsDao.getSounds()
            withContext(Dispatchers.Main){
                callback.invoke(res)
            }
        }
    }

    override fun addSound(item: SoundModel, newId: (Long) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val res = soundsDao.addSound(item)
            withContext(Dispatchers.Main){
                newId.invoke(res)
            }
        }
    }

    override fun clearSound() {
        CoroutineScope(Dispatchers.IO).launch {
            soundsDao.removeSounds()
        }
    }

    override fun addRingtone(item: RingtoneModel, newId: (Long) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            //ringtones without duplicate
            val lastId = ringtoneDao.getLastId()
            // The title is edited on Main, then the insert runs in a second IO coroutine, so the
            // callback fires only after the insert returns.
            withContext(Dispatchers.Main){
                // With getLastId returning 4, a title of "Standard Ring" becomes "Standard Ring4";
                // other titles, or a lastId of 0 or less, stay unchanged.
                if (lastId > 0 && item.title  == "Standard Ring"){
                    item.title = item.title+lastId
                }
                // Slashes become dashes, so "A/B" turns into "A-B"; a null title stays null.
                item.title =  item.title?.replace("/", "-")
                CoroutineScope(Dispatchers.IO).launch {
                    val id = ringtoneDao.addRingtone(item)
                    withContext(Dispatchers.Main){
                        newId.invoke(id)
                    }
                }
            }
        }
    }

    override fun removeRingtone(id: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            ringtoneDao.deleteRingtoneById(id)
        }
    }

    override fun updateRingtone(item:RingtoneModel) {
        CoroutineScope(Dispatchers.IO).launch {
            ringtoneDao.updateRingtone(item)
        }
    }

    override fun removeSound(id: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            soundsDao.removeSoundById(id)
        }
    }

    override fun replaceSound(item: SoundModel, oldId: Int, newId: (Long) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            // The passed item is changed in place: its id is set to oldId before addSound, and the
            // callback gets the id that addSound returns.
            item.id = oldId
            val res = soundsDao.addSound(item)
            withContext(Dispatchers.Main){
                newId.invoke(res)
            }
        }
    }

}
