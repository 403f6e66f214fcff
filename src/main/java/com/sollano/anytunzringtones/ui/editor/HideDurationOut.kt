/*
 * Callback that sets the shared isDurationOutVisible state to false; repeated calls change nothing
 * further.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.compose.runtime.MutableState

private class HideDurationOut(
    private val isDurationOutVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isDurationOutVisible.value = false
    }
}
