/*
 * Clears updateNeeded and forwards the new start and end seconds, then recomputes
 * maxDurationOffset as maxOffset divided by 30 times the full duration, so 240dp and 60 give
 * 480dp. A null duration leaves the width unchanged.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp

internal class EditorScreenStartSecondsListener(
    private val onStartSecondsChanged: ((Int, Int) -> Unit)?,
    private val getFullDuration: (() -> Int?)?,
    private val updateNeeded: MutableState<Boolean>,
    private val maxOffset: MutableState<Dp>,
    private val maxDurationOffset: MutableState<Dp>,
) : (Int, Int) -> Unit {
    override fun invoke(startSeconds: Int, endSeconds: Int) {
        updateNeeded.value = false
        onStartSecondsChanged?.invoke(startSeconds, endSeconds)

        getFullDuration?.invoke()?.let { fullDuration ->
            maxDurationOffset.value = maxOffset.value.div(30).times(fullDuration)
        }
    }
}
