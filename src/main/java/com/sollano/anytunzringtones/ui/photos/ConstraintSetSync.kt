/*
 * After a composition, it captures the constraint layout scope's current container as a new
 * RawConstraintSet and routes it. If start or end is still unset, the set goes into both.
 * Otherwise it goes into the channel, where a receiver can pick it up.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.sollano.anytunzringtones.ui.photos

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSetSync(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {

    override fun invoke() {
        val newConstraintSet = RawConstraintSet(scope.containerObject.clone())
        // The first pass seeds both sets; later passes hand the new set to the channel.
        if (start.value == null || end.value == null) {
            start.value = newConstraintSet
            // end receives the same instance as start, so both begin as one identical set.
            end.value = start.value
        } else {
            // trySend does not suspend; if the channel cannot accept the set, the result is
            // ignored and the set is dropped.
            channel.trySend(newConstraintSet)
        }
    }

}
