/*
 * Snapshots the ConstraintLayout scope's container as a RawConstraintSet on each call; the
 * suppression grants access to the library-internal containerObject and RawConstraintSet.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.sollano.anytunzringtones.ui.paywall

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class PremiumScreenConstraintSetAction(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val current = RawConstraintSet(scope.containerObject.clone())

        // The first set seeds both states; later sets are posted to the channel.
        if (start.value == null || end.value == null) {
            start.value = current
            // After this step both states hold the same set.
            end.value = start.value
        } else {
            // trySend does not suspend; if the channel refuses the set, the result is ignored and
            // the set is dropped.
            channel.trySend(current)
        }
    }

}
