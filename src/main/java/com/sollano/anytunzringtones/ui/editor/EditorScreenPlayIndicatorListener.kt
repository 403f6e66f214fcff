/*
 * Stores the play indicator height as the measured height plus a fixed 24dp and 8dp, so 100dp
 * becomes 132dp.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal class EditorScreenPlayIndicatorListener(
    private val playIndicatorHeight: MutableState<Dp>,
) : (Dp) -> Unit {
    override fun invoke(height: Dp) {
        playIndicatorHeight.value = height + 24.dp + 8.dp
    }
}
