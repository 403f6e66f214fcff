/*
 * Sets the tracking flag and reports true when a drag starts. The touch offset is ignored, and the
 * drag-end action undoes both.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal class EditorScreenDragStartListener(
    private val onTrackingProgress: ((Boolean) -> Unit)?,
    private val isProgressTracking: MutableState<Boolean>,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        isProgressTracking.value = true
        onTrackingProgress?.invoke(true)
    }
}
