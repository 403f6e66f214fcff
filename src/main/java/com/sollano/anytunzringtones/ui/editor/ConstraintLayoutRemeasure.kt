/*
 * Requests a new measure. Flipping the boolean that the measure policy reads invalidates its last
 * measurement, and setting knownDirty marks the constraint set as changed for the next pass.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.sollano.anytunzringtones.ui.editor

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ConstraintLayoutRemeasure(private val remeasureRequesterState:
                                MutableState<Boolean>, private val
                                constraintSet: ConstraintSetForInlineDsl) : () -> Unit {
    override fun invoke() {
        // Toggling the state requests a remeasure
        remeasureRequesterState.value = !remeasureRequesterState.value
        // Mark the constraint set as dirty
        constraintSet.knownDirty = true
    }
}
