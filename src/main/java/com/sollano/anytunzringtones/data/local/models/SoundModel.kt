/*
 * Room entity for the sounds table, with Gson names for its snake_case fields.
 */
package com.sollano.anytunzringtones.data.local.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * waveForm is stored as comma-joined text through IntListConverter, so an empty waveform reads
 * back as an empty list, and an id of 0 means Room assigns the key.
 */
@Entity(tableName = "sounds")
data class SoundModel(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    @ColumnInfo(name = "title") var title: String? = null,
    @ColumnInfo(name = "duration") var duration: Long? = null,
    @ColumnInfo(name = "sound_type") var soundType: Int? = null,
    @ColumnInfo(name = "wave_form") @SerializedName("wave_form") var waveForm: List<Int>? = null,
    @ColumnInfo(name = "path") var path: String? = null,
    @ColumnInfo(name = "raw_id") @SerializedName("raw_id") var rawId: Int? = null
)
