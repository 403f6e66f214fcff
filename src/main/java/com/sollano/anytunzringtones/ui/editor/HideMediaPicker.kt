/*
 * Callback that sets the shared isMediaPickerVisible state to false; repeated calls change nothing
 * further.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.compose.runtime.MutableState

private class HideMediaPicker(
    private val isMediaPickerVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isMediaPickerVisible.value = false
    }
}
