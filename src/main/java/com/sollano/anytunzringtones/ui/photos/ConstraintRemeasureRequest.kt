/*
 * Remeasure request that flips the boolean, so every call changes its value and invalidates
 * readers such as ConstraintMeasurePolicy, and marks the constraint set dirty for rebuilding.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.sollano.anytunzringtones.ui.photos

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ConstraintRemeasureRequest(private val remeasureRequesterState: MutableState<Boolean>, private val constraintSet: ConstraintSetForInlineDsl) : () -> Unit {
    override fun invoke() {
        this.remeasureRequesterState.value = !this.remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
