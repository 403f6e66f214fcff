/*
 * Callback that sets the shared isDurationOutVisible state to true; repeated calls change nothing
 * further.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.compose.runtime.MutableState

private class ShowDurationOut(
    private val isDurationOutVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isDurationOutVisible.value = true
    }
}
