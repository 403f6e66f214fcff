package com.sollano.anytunzringtones.ui.editor

import androidx.compose.runtime.MutableState

/**
 * Marks tracking as finished when a horizontal drag ends or is cancelled.
 */
internal class EditorScreenDragEndAction(
    private val onTrackingProgress: ((Boolean) -> Unit)?,
    private val isProgressTracking: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The flag is cleared before the callback, so the callback sees false.
        isProgressTracking.value = false
        onTrackingProgress?.invoke(false)
    }
}
