package com.sollano.anytunzringtones.ui.editor

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/**
 * Suspends for as long as the pointer input scope is active and handles each horizontal drag in
 * turn.
 */
internal suspend fun PointerInputScope.detectPlayerDragGestures(
    onTrackingProgress: ((Boolean) -> Unit)?,
    isProgressTracking: MutableState<Boolean>,
    density: Density,
    isGestureNavigation: Boolean,
    onPlayerSeekTo: ((Int) -> Unit)?,
    playIndicatorOffset: MutableState<Dp>,
    maxDurationOffset: MutableState<Dp>,
    tempProgress: MutableIntState,
) {
    // Start, end and cancel share one flag and one callback. Density, isGestureNavigation and the
    // callbacks are captured once, so changing them takes a new call, while the MutableState
    // values are read on every drag.
    detectHorizontalDragGestures(
        onDragStart = EditorScreenDragStartListener(onTrackingProgress, isProgressTracking),
        onDragEnd = EditorScreenDragEndAction(onTrackingProgress, isProgressTracking),
        onDragCancel = EditorScreenDragEndAction(onTrackingProgress, isProgressTracking),
        onHorizontalDrag = EditorScreenDragListener(
            density = density,
            isGestureNavigation = isGestureNavigation,
            onPlayerSeekTo = onPlayerSeekTo,
            playIndicatorOffset = playIndicatorOffset,
            maxDurationOffset = maxDurationOffset,
            tempProgress = tempProgress
        )
    )
}
