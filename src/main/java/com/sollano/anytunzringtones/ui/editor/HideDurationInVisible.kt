/*
 * Callback that sets the shared isDurationInVisible state to false; repeated calls change nothing
 * further.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.compose.runtime.MutableState

private class HideDurationInVisible(
    private val isDurationInVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isDurationInVisible.value = false
    }
}
