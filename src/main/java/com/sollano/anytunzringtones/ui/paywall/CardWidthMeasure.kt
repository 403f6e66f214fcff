/*
 * Layout callback that stores a composable's measured width, as Dp, in shared state each time it
 * runs.
 */
package com.sollano.anytunzringtones.ui.paywall

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

internal class CardWidthMeasure(
    private val density: Density,
    private val cardWidth: MutableState<Dp>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(it: LayoutCoordinates) {
        // The pixel-to-Dp conversion uses the supplied density, e.g. 540 px at density 3.0 gives
        // 180.dp.
        cardWidth.value = with(density) { it.size.width.toDp() }
    }
}
