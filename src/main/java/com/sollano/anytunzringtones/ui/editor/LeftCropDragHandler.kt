/*
 * Applies one horizontal drag step to the left crop edge. It moves leftOffset and constraintWidth
 * by opposite amounts so the right edge stays fixed, then reports both values in seconds.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

class LeftCropDragHandler(
    private val density: Density,
    private val minWidth: Dp,
    private val onStartOffsetChanged: ((Int) -> Unit)?,
    private val oneSecondWidth: Float,
    private val onNeededDurationChanged: ((Int) -> Unit)?,
    private val leftOffset: MutableState<Dp>,
    private val constraintWidth: MutableState<Dp>,
    private val localMaxWidth: MutableState<Dp>
) : (PointerInputChange, Float) -> Unit {
    // Moves the left edge, shrinking or growing the width, while staying within the allowed bounds
    override fun invoke(change: PointerInputChange, dragAmount: Float) {
        with(density) {
            // Each check tests the proposed values, and a step that fails any of them is dropped
            // whole rather than clamped. For example, if the width is 10.dp above minWidth, a
            // 15.dp inward drag changes nothing.
            if (leftOffset.value + dragAmount.toDp() >= 0.dp &&
                constraintWidth.value - dragAmount.toDp() >= minWidth &&
                constraintWidth.value - dragAmount.toDp() <= localMaxWidth.value
            ) {
                leftOffset.value = leftOffset.value + dragAmount.toDp()
                constraintWidth.value = constraintWidth.value - dragAmount.toDp()
                // The start is truncated but the duration is rounded. With oneSecondWidth 20, an
                // offset of 50 gives a start of 2, and a width of 130 gives a duration of 7.
                onStartOffsetChanged?.invoke((leftOffset.value.value / oneSecondWidth).toInt())
                onNeededDurationChanged?.invoke((constraintWidth.value.value / oneSecondWidth).roundToInt())
            }
        }
    }
}
