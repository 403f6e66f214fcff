/*
 * Room entity for the ringtones table, also mapped by Gson, with snake_case JSON names on the path
 * fields.
 */
package com.sollano.anytunzringtones.data.local.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * An id of 0 lets Room generate the key on insert, and originalPaths is stored as one text column
 * through StringListConverter.
 */
@Entity(tableName = "ringtones")
data class RingtoneModel(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    @ColumnInfo(name = "title") var title: String? = null,
    @ColumnInfo(name = "size") var size: Long? = null,
    @ColumnInfo(name = "duration") var duration: Long? = null,
    @ColumnInfo(name = "external_path") @SerializedName("external_path") var externalPath: String? = null,
    @ColumnInfo(name = "content_path") @SerializedName("content_path") var contentPath: String? = null,
    @ColumnInfo(name = "original_paths")
    @SerializedName("original_paths") var originalPaths: List<String>? = null
)
