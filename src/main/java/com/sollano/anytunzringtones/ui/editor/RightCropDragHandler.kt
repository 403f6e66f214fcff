/*
 * Applies one horizontal drag step to the right crop edge. Only constraintWidth changes, because
 * the left offset stays fixed. After an accepted step, it reports the new width as a rounded
 * number of seconds.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import kotlin.math.roundToInt

class RightCropDragHandler(
    private val density: Density,
    private val maxWidth: Dp,
    private val minWidth: Dp,
    private val onNeededDurationChanged: ((Int) -> Unit)?,
    private val oneSecondWidth: Float,
    private val constraintWidth: MutableState<Dp>,
    private val localMaxWidth: MutableState<Dp>,
    private val leftOffset: MutableState<Dp>
) : (androidx.compose.ui.input.pointer.PointerInputChange, Float) -> Unit {
    // Moves the right edge, changing only the width, while staying within the allowed bounds
    override fun invoke(
        change: androidx.compose.ui.input.pointer.PointerInputChange,
        dragAmount: Float
    ) {
        with(density) {
            // The second check keeps leftOffset plus the new width within maxWidth, so the right
            // edge cannot go past it. A step that fails any check is skipped, not clamped, and
            // nothing is reported for it.
            if (constraintWidth.value + dragAmount.toDp() <= localMaxWidth.value &&
                constraintWidth.value + dragAmount.toDp() + leftOffset.value <= maxWidth &&
                constraintWidth.value + dragAmount.toDp() >= minWidth
            ) {
                constraintWidth.value = constraintWidth.value + dragAmount.toDp()
                onNeededDurationChanged?.invoke((constraintWidth.value.value / oneSecondWidth).roundToInt())
            }
        }
    }
}
