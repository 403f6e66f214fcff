/*
 * Callback that sets the shared isDurationInVisible state to true; repeated calls change nothing
 * further.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.compose.runtime.MutableState

private class ShowDurationIn(
    private val isDurationInVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isDurationInVisible.value = true
    }
}
