package com.sollano.anytunzringtones.ui.editor

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp

/**
 * Example: maxOffset 300.dp and duration 60 give 300 / 30 * 60 = 600.dp; a null duration leaves it
 * unchanged.
 */
fun updateMaxDurationOffset(
    getFullDuration: (() -> Int?)?,
    maxOffset: MutableState<Dp>,
    maxDurationOffset: MutableState<Dp>
) {
    // Scales the offset per 1/30 of the track width by the full duration
    getFullDuration?.invoke()?.also { maxDurationOffset.value = maxOffset.value / 30 * it }
}
