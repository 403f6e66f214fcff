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
    conSetChanEnd: Channel<RawConstraintSet>
): () -> Unit {
    return snapshot@{
        // A new RawConstraintSet is built from the scope's container on every call.
        val mutableState5 = RawConstraintSet(scope.containerObject.clone())
        val mutableState = startConstraintSet
        val rawConstraintSet = mutableState.value
        val flag = rawConstraintSet != null
        if (flag) {
            val mutableState2 = endConstraintSet
            val rawConstraintSet1 = mutableState2.value
            val flag1 = rawConstraintSet1 != null
            if (flag1) {
                // Once start and end are both set, later snapshots go only to the channel; trySend
                // does not suspend, and its result is ignored.
                conSetChanEnd.trySend(mutableState5)
                return@snapshot
            }
        }
        // Until both sets exist, the snapshot seeds start and end alike
        startConstraintSet.value = mutableState5
        endConstraintSet.value = startConstraintSet.value
    }
}
