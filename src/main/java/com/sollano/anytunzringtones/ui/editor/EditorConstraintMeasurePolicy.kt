/*
 * Measures a constraint layout by having the Measurer solve constraintSet against the incoming
 * constraints and children, then sizes the layout to the result. Placement goes to
 * EditorConstraintPlacement, which gets the same measurer and measurables. The file-level
 * suppression lets the code use ConstraintLayout library members that are not otherwise visible.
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

internal class EditorConstraintMeasurePolicy(
    private val contentTracker: MutableState<*>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Reading contentTracker here ties this measurement to it, so changed content also makes
        // it run again.
        @Suppress("UNUSED_EXPRESSION")
        contentTracker.value
        // Returns the solved container width and height as a pair, and leaves the solved positions
        // in the measurer for placement to read.
        val (width, height) = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            optimizationLevel = optimizationLevel
        )
        // Read so that a change of the state triggers a remeasure
        @Suppress("UNUSED_EXPRESSION")
        remeasureRequesterState.value
        return layout(width, height, placementBlock = EditorConstraintPlacement(measurer, measurables))
    }
}
