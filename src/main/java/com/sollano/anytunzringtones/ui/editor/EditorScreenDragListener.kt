/*
 * Moves the play indicator by each horizontal drag delta, converted from pixels to dp, and maps
 * its position to a percentage of the full-duration width, which it stores and sends as a seek
 * target.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.abs
import kotlin.math.roundToInt

internal class EditorScreenDragListener(
    private val density: Density,
    private val isGestureNavigation: Boolean,
    private val onPlayerSeekTo: ((Int) -> Unit)?,
    private val playIndicatorOffset: MutableState<Dp>,
    private val maxDurationOffset: MutableState<Dp>,
    private val tempProgress: MutableIntState,
) : (PointerInputChange, Float) -> Unit {
    override fun invoke(change: PointerInputChange, delta: Float) {
        // 4dp with gesture navigation and -12dp otherwise.
        val minOffset = if (isGestureNavigation) 4.dp else (-12).dp

        val calculatedOffset = playIndicatorOffset.value + with(density) { delta.toDp() }

        // A step that lands outside the range is dropped whole rather than clamped, so a fast drag
        // can stop short of an edge.
        if (!(calculatedOffset < minOffset || calculatedOffset > maxDurationOffset.value)) {
            playIndicatorOffset.value = calculatedOffset

            // Position as a percentage of the full duration width
            val realProgress =
                playIndicatorOffset.value / (maxDurationOffset.value / 100)

            // With maxDurationOffset at 400dp, an offset of 100dp gives 25 and -8dp gives -2,
            // which is stored here as 2 but sent signed to the seek callback.
            tempProgress.intValue = abs(realProgress.roundToInt())

            onPlayerSeekTo?.invoke(realProgress.roundToInt())
        }
    }
}
