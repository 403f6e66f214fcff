/*
 * Handles a chosen fade-out length in seconds: stores it in outDuration, forwards it to the
 * optional onFadeOutChanged callback, then sets isDurationOutVisible to false.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

private class FadeOutDurationChange(
    private val onFadeOutChanged: ((Int) -> Unit)?,
    private val outDuration: MutableIntState,
    private val isDurationOutVisible: MutableState<Boolean>
) : (Int) -> Unit {
    override fun invoke(seconds: Int) {
        outDuration.intValue = seconds
        onFadeOutChanged?.invoke(seconds)
        isDurationOutVisible.value = false
    }
}
