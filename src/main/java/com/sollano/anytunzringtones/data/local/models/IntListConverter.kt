/*
 * Converts Room integer list columns to and from comma-joined text, so [3, 10] becomes "3,10" and
 * back.
 */
package com.sollano.anytunzringtones.data.local.models

import androidx.room.TypeConverter
import kotlin.jvm.JvmStatic

object IntListConverter {

    @JvmStatic
    @TypeConverter
    fun fromIntList(items: List<Int>?): String? {
        return items?.joinToString(",")
    }

    @JvmStatic
    @TypeConverter
    fun toIntList(items: String?): List<Int>? {
        if (items == null) return null
        // An empty list is stored as an empty string
        if (items.isEmpty()) return emptyList()
        return items.split(",").map {
            // Throws NumberFormatException if a piece is not an integer.
            it.toInt()
        }
    }

}
