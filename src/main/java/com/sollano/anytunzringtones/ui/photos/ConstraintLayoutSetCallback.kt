/*
 * Turns each invocation into a snapshot of the constraint container. While start or end is still
 * null, one shared set seeds both of them. Later snapshots go to the channel through trySend,
 * which never suspends and whose failure result is ignored.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.sollano.anytunzringtones.ui.photos

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintLayoutSetCallback(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke() {
        val set = RawConstraintSet(scope.containerObject.clone())
        if (start.value == null || end.value == null) {
            start.value = set
            end.value = start.value
        } else channel.trySend(set)
    }
}
