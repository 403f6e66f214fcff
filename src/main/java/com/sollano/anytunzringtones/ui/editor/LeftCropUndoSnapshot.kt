/*
 * When invoked, records the current left offset and width as one pair in undoHistory. The Offset
 * argument is ignored, and only the latest pair is kept.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp

class LeftCropUndoSnapshot(
    private val leftOffset: MutableState<Dp>,
    private val constraintWidth: MutableState<Dp>,
    private val undoHistory: MutableState<Pair<Dp, Dp>>
) : (Offset) -> Unit {
    override fun invoke(it: Offset) {
        undoHistory.value = leftOffset.value to constraintWidth.value
    }
}
