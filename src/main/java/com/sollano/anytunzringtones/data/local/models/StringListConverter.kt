package com.sollano.anytunzringtones.data.local.models

import androidx.room.TypeConverter
import kotlin.jvm.JvmStatic

// String list converter
object StringListConverter {

    @JvmStatic
    @TypeConverter
    fun fromStringList(items: List<String>?): String? {
        // Null stays null; ["a", "b"] is stored as "a,b".
        return items?.joinToString(",")
    }

    @JvmStatic
    @TypeConverter
    fun toStringList(items: String?): List<String>? {
        return items?.split(",")
    }
}
