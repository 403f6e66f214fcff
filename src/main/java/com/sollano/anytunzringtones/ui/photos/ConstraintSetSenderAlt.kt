/*
 * Works like ConstraintSetSender: each call clones the scope's container object, seeds start and
 * end on the first call, and sends later copies to the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.sollano.anytunzringtones.ui.photos

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSetSenderAlt(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {

    override fun invoke() {
        val rawConstraintSet = RawConstraintSet(scope.containerObject.clone())
        when {
            start.value != null && end.value != null -> {
                // trySend never suspends and its result is ignored, so this call returns at once.
                channel.trySend(rawConstraintSet)
            }

            else -> {
                start.value = rawConstraintSet
                // Both states end up holding one shared object.
                end.value = start.value
            }
        }
    }
}
