/*
 * Snapshots the scope's current container into a RawConstraintSet. The first snapshot, or any
 * taken while start or end is null, sets both states to the same instance. All later snapshots go
 * to the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.sollano.anytunzringtones.ui.editor

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class EditorConstraintSetSender(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val raw = RawConstraintSet(scope.containerObject.clone())
        if (start.value == null || end.value == null) {
            start.value = raw
            end.value = start.value
        } else {
            // trySend never suspends, and its result is ignored, so a set the channel cannot take
            // right now is dropped.
            channel.trySend(raw)
        }
    }
}
