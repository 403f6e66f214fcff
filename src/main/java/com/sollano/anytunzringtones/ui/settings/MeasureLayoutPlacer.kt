/*
 * A placement lambda that runs the ConstraintLayout Measurer's performLayout on the given
 * measurables inside the placement scope. The suppression opens the library's internal Measurer
 * API.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.sollano.anytunzringtones.ui.settings

import androidx.compose.ui.layout.Measurable
import androidx.constraintlayout.compose.Measurer

internal class MeasureLayoutPlacer(
    private val measurer: Measurer,
    private val measurables: List<Measurable>,
) : (androidx.compose.ui.layout.Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: androidx.compose.ui.layout.Placeable.PlacementScope) =
        with(measurer) { scope.performLayout(measurables) }
}
