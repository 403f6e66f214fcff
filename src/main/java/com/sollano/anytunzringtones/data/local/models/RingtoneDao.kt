/*
 * Room access to the ringtones table. getRingtones streams as a Flow that re-emits when the table
 * changes, while the other calls run synchronously, so callers keep them off the main thread.
 */
package com.sollano.anytunzringtones.data.local.models

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface RingtoneDao {
    @Query("SELECT * FROM ringtones")
    fun getRingtones(): Flow<List<RingtoneModel>>

    /** 0 when the table is empty. */
    @Query("SELECT IFNULL(MAX(id), 0) FROM ringtones")
    fun getLastId(): Int

    @Insert
    fun addRingtone(item: RingtoneModel): Long

    @Query("DELETE FROM ringtones WHERE id = :id")
    fun deleteRingtoneById(id: Int)

    @Update
    fun updateRingtone(item: RingtoneModel)
}
