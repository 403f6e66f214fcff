/*
 * Snapshots the layout scope's container as a RawConstraintSet on each call. While either state is
 * empty, the snapshot goes into both start and end. After that, every snapshot is offered to the
 * channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.sollano.anytunzringtones.ui.editor

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

internal class ConstraintSetCapture(
        private val scope: ConstraintLayoutScope,
        private val start: MutableState<RawConstraintSet?>,
        private val end: MutableState<RawConstraintSet?>,
        private val channel: Channel<RawConstraintSet>,
    ) : () -> Unit {
        override fun invoke() {
            val set = RawConstraintSet(scope.containerObject.clone())
            // Once both sets exist, later snapshots go through the channel instead of replacing them
            if (start.value != null && end.value != null) {
                channel.trySend(set);
                return
            }

            // Both are assigned together, so the next call takes the channel branch.
            start.value = set; end.value = start.value
        }
    }
