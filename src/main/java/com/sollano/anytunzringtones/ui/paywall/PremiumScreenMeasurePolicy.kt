/*
 * Measures the screen's children through a Measurer with the given constraint set and optimization
 * level, reports the resulting size, and leaves placement to PremiumScreenPlacement. The
 * suppression lets this file use library members marked internal.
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

internal class PremiumScreenMeasurePolicy(private val contentTracker: MutableState<Unit>, private val measurer: Measurer, private val constraintSet: ConstraintSetForInlineDsl, private val optimizationLevel: Int, private val remeasureRequesterState: MutableState<Boolean>) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // The value is discarded, but reading it during measure subscribes this layout to the
        // state, so any write to it triggers a new measure.
        contentTracker.value
        val size = measurer.performMeasure(constraints, layoutDirection, constraintSet, measurables, optimizationLevel)
        // The value is read for the same subscription; PremiumScreenRemeasure toggles this flag.
        remeasureRequesterState.value
        return layout(size.width, size.height, placementBlock = PremiumScreenPlacement(measurer, measurables))
    }
}
