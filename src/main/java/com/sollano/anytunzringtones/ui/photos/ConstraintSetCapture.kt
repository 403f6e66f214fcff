/*
 * Snapshots the constraint layout scope's container each time it runs: while either start or end
 * is still empty, the snapshot seeds both, and later snapshots go to the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.sollano.anytunzringtones.ui.photos

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

private class ConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {

    override fun invoke() {
        val newSet = RawConstraintSet(scope.containerObject.clone())

        // Both states then hold one and the same snapshot; trySend below doesn't suspend, and its
        // result is not checked.
        if (start.value == null || end.value == null) {
            start.value = newSet
            end.value = start.value
        } else {
            channel.trySend(newSet)
        }
    }
}
