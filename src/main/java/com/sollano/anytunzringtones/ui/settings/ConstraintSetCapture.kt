/*
 * Each call snapshots the ConstraintLayout scope's current constraint state into a
 * RawConstraintSet, which either fills the start and end states or is sent to the channel. The
 * suppression is what gives access to the library's internal RawConstraintSet and containerObject.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.sollano.anytunzringtones.ui.settings

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

// The first capture seeds both start and end; later captures are sent to the channel.
internal class ConstraintSetCapture(
    private val scope: androidx.constraintlayout.compose.ConstraintLayoutScope,
    private val start: MutableState<androidx.constraintlayout.compose.RawConstraintSet?>,
    private val end: MutableState<androidx.constraintlayout.compose.RawConstraintSet?>,
    private val channel: Channel<androidx.constraintlayout.compose.RawConstraintSet>,
) : () -> Unit {
    override fun invoke() {
        val snapshot = RawConstraintSet(scope.containerObject.clone())
        // trySend does not suspend, so if the channel cannot take the snapshot it is dropped. In
        // the else branch, end receives the same instance as start.
        if (start.value != null && end.value != null) channel.trySend(snapshot)
        else { start.value = snapshot ; end.value = start.value }
    }
}
