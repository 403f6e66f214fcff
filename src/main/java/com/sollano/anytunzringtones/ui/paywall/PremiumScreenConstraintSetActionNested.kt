/*
 * Each call clones the scope's container into a RawConstraintSet, reaching the library-internal
 * members through the file-level suppression, with the same logic as
 * PremiumScreenConstraintSetAction.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.sollano.anytunzringtones.ui.paywall

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class PremiumScreenConstraintSetActionNested(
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
            // Start and end now share one set.
            end.value = start.value
        } else {
            // Non-suspending send; because the result is unchecked, a set the channel refuses is
            // discarded.
            channel.trySend(current)
        }
    }

}
