/*
 * Converts the given coordinates' pixel height to Dp with the supplied density and writes it into
 * rowHeight on every call, replacing the previous value.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

class LeftCropHeightMeasure(
    private val density: Density,
    private val rowHeight: MutableState<Dp>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(it: LayoutCoordinates) {
        rowHeight.value = with(density) { it.size.height.toDp() }
    }
}
