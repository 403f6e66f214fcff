/*
 * Room database with a sounds table and a ringtones table, handing out one DAO for each.
 */
package com.sollano.anytunzringtones.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.sollano.anytunzringtones.data.local.models.IntListConverter
import com.sollano.anytunzringtones.data.local.models.RingtoneDao
import com.sollano.anytunzringtones.data.local.models.RingtoneModel
import com.sollano.anytunzringtones.data.local.models.SoundModel
import com.sollano.anytunzringtones.data.local.models.SoundsDao
import com.sollano.anytunzringtones.data.local.models.StringListConverter

@Database(
    entities = [SoundModel::class, RingtoneModel::class],
    version = 1,
    exportSchema = false,
)
/**
 * Both converters are needed because SoundModel holds a List<Int> and RingtoneModel a
 * List<String>, and Room cannot store a list as a column without them.
 */
@TypeConverters(StringListConverter::class, IntListConverter::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun ringtoneDao(): RingtoneDao
    abstract fun soundsDao(): SoundsDao
}
