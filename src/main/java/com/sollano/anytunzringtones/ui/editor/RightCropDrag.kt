/*
 * Hooks horizontal drag detection into a pointer input scope, building its start and per-movement
 * callbacks from shared offset and width states plus size limits.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

suspend fun PointerInputScope.rightCropDrag(
    leftOffset: MutableState<Dp>,
    constraintWidth: MutableState<Dp>,
    undoHistory: MutableState<Pair<Dp, Dp>>,
    density: Density,
    maxWidth: Dp,
    minWidth: Dp,
    onNeededDurationChanged: ((Int) -> Unit)?,
    oneSecondWidth: Float,
    localMaxWidth: MutableState<Dp>
) = detectHorizontalDragGestures(
    onDragStart = RightCropUndoSnapshot(leftOffset, constraintWidth, undoHistory),
    onHorizontalDrag = RightCropDragHandler(
        density, maxWidth, minWidth, onNeededDurationChanged, oneSecondWidth,
        constraintWidth, localMaxWidth, leftOffset
    )
)
