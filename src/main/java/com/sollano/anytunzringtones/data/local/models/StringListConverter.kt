package com.sollano.anytunzringtones.data.local.models

import androidx.room.TypeConverter
import kotlin.jvm.JvmStatic

// String list converter
object StringListConverter {

    @JvmStatic
    @TypeConverter
    fun fromStringList(items: List<String>?): String? {
        // Null stays null; ["a", "b"] is stored as "a,b", and a backslash escapes a comma or a
        // backslash within an item: ["a,b"] is stored as "a\,b".
        return items?.joinToString(",") { it.replace("\\", "\\\\").replace(",", "\\,") }
    }

    @JvmStatic
    @TypeConverter
    fun toStringList(items: String?): List<String>? {
        if (items == null) return null
        // An empty list is stored as an empty string
        if (items.isEmpty()) return emptyList()
        val list = mutableListOf<String>()
        val item = StringBuilder()
        var escaped = false
        for (c in items) {
            when {
                escaped -> { item.append(c); escaped = false }
                c == '\\' -> escaped = true
                c == ',' -> { list.add(item.toString()); item.clear() }
                else -> item.append(c)
            }
        }
        return list + item.toString()
    }
}
