/*
 * Measures and places a constraint layout's children by handing both steps to a Measurer. During
 * measure it reads contentTracker, which the content writes on each composition, and
 * remeasureRequesterState, which ConstraintLayoutRemeasure toggles. A change to either state
 * therefore triggers a new measure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.sollano.anytunzringtones.ui.editor

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class ConstraintLayoutMeasurePolicy(private val contentTracker:
                               MutableState<Unit>,
                          private val measurer: Measurer,
                          private val constraintSet:
                          ConstraintSetForInlineDsl, private val
                          optimizationLevel: Int, private val
                          remeasureRequesterState:
                          MutableState<Boolean>) : MeasurePolicy {

    override fun MeasureScope.measure(measurables: List<Measurable>,
                                      constraints: Constraints): MeasureResult {
        // Tracking measure changes due to content measurement
        contentTracker.value
        // The size comes from solving the constraint set against the children within the incoming
        // constraints, following the layout direction and the given optimization level.
        val size = measurer.performMeasure(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                optimizationLevel
            )
        // Register to state that is updated when we want a remeasure request
        remeasureRequesterState.value
        // The layout takes exactly the measured size, and placement reuses the results of
        // performMeasure, so measuring must come before this call.
        return layout(size.width, size.height) {
            with(measurer) { performLayout(measurables) }
            // Placeable.PlacementScope will be the receiver
        }
    }

}
