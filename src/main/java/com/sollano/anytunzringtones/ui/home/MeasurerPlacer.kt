/*
 * Returns a placement lambda that runs the Measurer's performLayout over the given measurables.
 * performLayout is a member extension, so with(measurer) supplies the receiver it needs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.sollano.anytunzringtones.ui.home

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

private fun MeasurerPlacer(
    measurer: Measurer,
    measurables: List<Measurable>
): (Placeable.PlacementScope) -> Unit {
    return fun(scope: Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(measurables) }
    }
}
