/*
 * Callback that sets the shared updateNeeded state to true; further calls keep it true.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.compose.runtime.MutableState

private class MarkUpdateNeeded(
    private val updateNeeded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        updateNeeded.value = true
    }
}
