/*
 * Handles a chosen fade-in length in seconds: stores it in inDuration, forwards it to the optional
 * onFadeInChanged callback, then sets isDurationInVisible to false.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

private class FadeInDurationChange(
    private val onFadeInChanged: ((Int) -> Unit)?,
    private val inDuration: MutableIntState,
    private val isDurationInVisible: MutableState<Boolean>
) : (Int) -> Unit {
    override fun invoke(seconds: Int) {
        inDuration.intValue = seconds
        onFadeInChanged?.invoke(seconds)
        isDurationInVisible.value = false
    }
}
