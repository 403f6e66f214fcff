package com.sollano.anytunzringtones.data.local.models

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface SoundsDao {
    @Query("SELECT * FROM sounds")
    fun getSounds(): Flow<List<SoundModel>>

    /** A sound that keeps an old id (replaceSound) takes that row's place. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addSound(item: SoundModel): Long

    @Query("DELETE FROM sounds")
    fun removeSounds()

    @Query("DELETE FROM sounds WHERE id = :id")
    fun removeSoundById(id: Int)
}
