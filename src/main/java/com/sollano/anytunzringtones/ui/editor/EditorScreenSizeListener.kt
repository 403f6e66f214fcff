/*
 * Derives the usable track width from the measured layout width, minus 30dp with gesture
 * navigation or 12dp otherwise, then scales maxDurationOffset from it. For example, 312px at
 * density 1 with gesture navigation gives maxOffset 282dp, and a full duration of 60 then gives
 * 564dp.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal class EditorScreenSizeListener(
    private val density: Density,
    private val isGestureNavigation: Boolean,
    private val getFullDuration: (() -> Int?)?,
    private val maxOffset: MutableState<Dp>,
    private val maxDurationOffset: MutableState<Dp>,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        maxOffset.value =
            with(density) { coordinates.size.width.toDp() } - if (isGestureNavigation) 30.dp else 12.dp

        // When the duration is unknown, maxDurationOffset keeps its previous value, even though
        // maxOffset has just changed.
        getFullDuration?.invoke()?.let { fullDuration ->
            maxDurationOffset.value = maxOffset.value.div(30).times(fullDuration)
        }
    }
}
