/*
 * Clears updateNeeded and forwards the new start and end offsets, then recomputes
 * maxDurationOffset as maxOffset divided by 30 times the full duration, so 300dp and 45 give
 * 450dp. When no duration is available, the previous width stays.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp

internal class EditorScreenStartOffsetListener(
    private val onStartOffsetChanged: ((Int, Int) -> Unit)?,
    private val getFullDuration: (() -> Int?)?,
    private val updateNeeded: MutableState<Boolean>,
    private val maxOffset: MutableState<Dp>,
    private val maxDurationOffset: MutableState<Dp>,
) : (Int, Int) -> Unit {
    override fun invoke(startOffset: Int, endOffset: Int) {
        updateNeeded.value = false
        onStartOffsetChanged?.invoke(startOffset, endOffset)

        getFullDuration?.invoke()?.let { fullDuration ->
            maxDurationOffset.value = maxOffset.value.div(30).times(fullDuration)
        }
    }
}
