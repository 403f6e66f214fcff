/*
 * Measures constraint-layout children by delegating to a Measurer with the stored constraint set
 * and optimization level, then places them through PremiumPlacementBlock. Reading contentTracker
 * and remeasureRequesterState inside measure subscribes this pass to both, so a content run or a
 * PremiumRemeasureRequest toggle makes it measure again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.sollano.anytunzringtones.ui.paywall

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class PremiumMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        contentTracker.value
        val intrinsicSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // This read exists only for the subscription; its value is unused, because any flip should
        // trigger remeasurement.
        remeasureRequesterState.value
        return layout(
            intrinsicSize.width,
            intrinsicSize.height,
            placementBlock = PremiumPlacementBlock(
                measurer,
                measurables
            )
        )
    }
}
