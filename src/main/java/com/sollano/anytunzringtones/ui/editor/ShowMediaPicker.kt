/*
 * Callback that sets the shared isMediaPickerVisible state to true; repeated calls change nothing
 * further.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.compose.runtime.MutableState

private class ShowMediaPicker(
    private val isMediaPickerVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isMediaPickerVisible.value = true
    }
}
