/*
 * Pairs an optional category name with its photo strings; both fields are mutable.
 */
package com.sollano.anytunzringtones.utils

data class PhotosData(
    var category: String? = null,
    var photos: List<String> = emptyList()
)
