/*
 * Measures and places the bottom sheet's ConstraintLayout children by delegating to a Measurer,
 * passing the inline constraint set and the optimization level. The remeasure flag read here is
 * the one BottomSheetRemeasureAction toggles, so that action forces a fresh measure pass while the
 * constraint set is marked dirty.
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

internal class BottomSheetMeasurePolicy(
    private val contentTracker: MutableState<Any?>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // State reads subscribe this measurement to content and remeasure changes
        contentTracker.value
        val size =
            measurer.performMeasure(
                constraints, layoutDirection, constraintSet, measurables, optimizationLevel
            )
        remeasureRequesterState.value
        return layout(size.width, size.height) {
            // This lambda runs in the placement phase, after performMeasure above has finished for
            // this pass.
            with(measurer) { performLayout(measurables) }
        }
    }
}
