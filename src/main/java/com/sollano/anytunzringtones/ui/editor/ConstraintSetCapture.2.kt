package com.sollano.anytunzringtones.ui.editor

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

class ConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : Function0<Unit> {
    override fun invoke() {
        val set = RawConstraintSet(scope.containerObject.clone())
        // The first snapshot seeds both states; later snapshots go to the channel
        if (start.value == null || end.value == null) {
            start.value = set
            // Both states then hold the same snapshot instance.
            end.value = start.value
        } else {
            // trySend never suspends. If the channel is full or closed, this snapshot is dropped.
            channel.trySend(set)
        }
    }
}
