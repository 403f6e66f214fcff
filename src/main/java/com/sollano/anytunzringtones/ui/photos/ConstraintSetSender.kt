/*
 * Snapshots a ConstraintLayoutScope's container each time it is called. The first snapshot fills
 * both the start and end states, and later ones go to the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.sollano.anytunzringtones.ui.photos

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSetSender(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {

    override fun invoke() {
        val rawConstraintSet = RawConstraintSet(scope.containerObject.clone())
        when {
            // If only one of start and end is set, the else branch overwrites both.
            start.value != null && end.value != null -> {
                channel.trySend(rawConstraintSet)
            }

            else -> {
                start.value = rawConstraintSet
                // end receives the same instance as start.
                end.value = start.value
            }
        }
    }
}
