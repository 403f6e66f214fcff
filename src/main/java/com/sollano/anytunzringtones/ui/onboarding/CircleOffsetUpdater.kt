package com.sollano.anytunzringtones.ui.onboarding

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density

/**
 * Sets the circle offset from the measured width of the positioned element
 * (width divided by 1.5).
 */
internal class CircleOffsetUpdater(
    private val density: Density,
    private val circleOffset: MutableState<Float>,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(it: LayoutCoordinates) {
        // Integer pixel width becomes a float: a 300 px wide element gives an offset of 200.
        circleOffset.value = it.size.width / 1.5f
    }
}
