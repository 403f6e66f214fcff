/*
 * Remembers a layout callback that writes a width into deleteWidth each time the element is
 * measured.
 */
package com.sollano.anytunzringtones.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.remember
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.dp

@Composable
private fun DeleteWidthUpdater(deleteWidth: MutableFloatState): (LayoutCoordinates) -> Unit {
    return remember(deleteWidth) {
        fun(coordinates: LayoutCoordinates) {
            // 88.dp.value is the plain number 88, not a pixel count, so a 200 px wide element
            // stores 288.
            deleteWidth.floatValue = 88.dp.value + coordinates.size.width
        }
    }
}
