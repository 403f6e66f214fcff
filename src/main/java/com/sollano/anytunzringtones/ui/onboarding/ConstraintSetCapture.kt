@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.sollano.anytunzringtones.ui.onboarding

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * Takes a snapshot of the constraint set of the ConstraintLayout in `OnboardPage`.
 *
 * While either slot is still empty, the snapshot fills both the start and the end slot.
 * Once both are set, later snapshots are sent through [channel] instead.
 */
internal class ConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    /**
     * A fresh RawConstraintSet wraps a clone of the container object on every call, so each
     * snapshot is a separate object.
     */
    override fun invoke() {
        val set = RawConstraintSet(scope.containerObject.clone())
        if (start.value == null || end.value == null) {
            start.value = set
            // Both slots hold the same set, so start and end match until a later snapshot is sent.
            end.value = start.value
        } else {
            // trySend never suspends; if the channel cannot take the set, this snapshot is
            // dropped.
            channel.trySend(set)
        }
    }
}
