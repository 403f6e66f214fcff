/*
 * Sets up horizontal drag handling for the left crop edge. At each drag start,
 * LeftCropUndoSnapshot stores the current offset and width in undoHistory. Each drag step then
 * goes to LeftCropDragHandler, which changes those same leftOffset and constraintWidth states.
 * Both callbacks are built again on every call.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

class LeftCropDragGestures(
    private val leftOffset: MutableState<Dp>,
    private val constraintWidth: MutableState<Dp>,
    private val undoHistory: MutableState<Pair<Dp, Dp>>,
    private val density: Density,
    private val minWidth: Dp,
    private val onStartOffsetChanged: ((Int) -> Unit)?,
    private val oneSecondWidth: Float,
    private val onNeededDurationChanged: ((Int) -> Unit)?,
    private val localMaxWidth: MutableState<Dp>
) {
    /**
     * Suspends while the detector listens for drags in the given pointer scope, so it must be
     * called from a pointer-input coroutine.
     */
    suspend operator fun invoke(pointerInputScope: PointerInputScope) {
        pointerInputScope.detectHorizontalDragGestures(
            onDragStart = LeftCropUndoSnapshot(leftOffset, constraintWidth, undoHistory),
            onHorizontalDrag = LeftCropDragHandler(density, minWidth, onStartOffsetChanged, oneSecondWidth, onNeededDurationChanged, leftOffset, constraintWidth, localMaxWidth)
        )
    }
}
