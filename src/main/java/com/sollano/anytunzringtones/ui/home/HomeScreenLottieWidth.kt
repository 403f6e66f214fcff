/*
 * Stores the measured width of a laid-out element, converted to dp and divided by 1.2, in shared
 * state.
 */
package com.sollano.anytunzringtones.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

internal class HomeScreenLottieWidth(
    private val density: Density,
    private val lottieWidth: MutableState<Dp>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        // At density 2, a width of 480 px becomes 240 dp and is stored as 200 dp.
        lottieWidth.value = with(density) { coordinates.size.width.toDp() / 1.2f }
    }
}
