@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.sollano.anytunzringtones.ui.onboarding

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

/**
 * Placement step of the ConstraintLayout in `OnboardPage`: lets [measurer] place the
 * captured [measurables] in the given placement scope.
 */
private class MeasurerPlacement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        // performLayout is a member extension of Measurer, so it can only be called inside this
        // with block.
        with(measurer) {
            scope.performLayout(measurables)
        }
    }
}
