@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.sollano.anytunzringtones.ui.photos

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

/**
 * Measures and places children through measurer using the inline constraint set. It reads two
 * states so that a change to either one invalidates measurement.
 */
private class ConstraintLayoutMeasurePolicy(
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
        contentTracker.value // Subscribe to changes to the content of the layout.
        // The solved size depends on the incoming constraints and the layout direction, and it
        // becomes this layout's own width and height.
        val size =
            measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            optimizationLevel = optimizationLevel
        )
        remeasureRequesterState.value // Subscribe to changes to whether we should re-measure outside
        // a measure request in order to trigger a re-measure when this value
        // is toggled.
        return layout(size.width, size.height) {
            // Placement runs in the layout block, after performMeasure in the same pass.
            with(measurer) { this@layout.performLayout(measurables) }
        }
    }
}
