/*
 * Returns a callback that captures the scope's container constraints as a RawConstraintSet. The
 * first capture fills both start and end state, and once both are set each later capture goes to
 * the channel instead.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.sollano.anytunzringtones.ui.paywall

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

internal fun PremiumScreenConstraintSetSnapshot(
    scope: ConstraintLayoutScope,
    startConstraintSet: MutableState<RawConstraintSet?>,
    endConstraintSet: MutableState<RawConstraintSet?>,
    channel: Channel<RawConstraintSet>
): () -> Unit {
    return snapshot@{
        val current = RawConstraintSet(scope.containerObject.clone())
        if (startConstraintSet.value != null) {
            if (endConstraintSet.value != null) {
                // trySend does not suspend, so a full or closed channel drops this snapshot
                // without an error.
                channel.trySend(current)
                return@snapshot
            }
        }
        // Until both sets exist, the snapshot seeds start and end alike
        startConstraintSet.value = current
        // Both states then hold the same instance.
        endConstraintSet.value = startConstraintSet.value
    }
}
