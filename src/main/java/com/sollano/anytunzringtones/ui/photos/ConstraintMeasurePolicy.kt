/*
 * Measure policy for the constraint layout that hands both sizing and placement to a Measurer.
 * Reading the content tracker and the remeasure flag inside measure subscribes this pass to both.
 * A content recomposition or a toggle from ConstraintRemeasureRequest therefore reruns it.
 */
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

internal class ConstraintMeasurePolicy(private val contentTracker: MutableState<Unit>, private val measurer: Measurer, private val constraintSet: ConstraintSetForInlineDsl, private val optimizationLevel: Int, private val remeasureRequesterState: MutableState<Boolean>) :
    MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        contentTracker.value
        val result = measurer.performMeasure(constraints, layoutDirection, constraintSet, measurables, optimizationLevel)
        // Read only for its subscription; the value itself is not used.
        remeasureRequesterState.value
        val width = result.width
        val height = result.height
        // Placement relies on the positions the measurer computed just above.
        val placementBlock = ConstraintPlacementBlock(measurer, measurables)
        return layout(width, height, placementBlock = placementBlock)
    }
}
