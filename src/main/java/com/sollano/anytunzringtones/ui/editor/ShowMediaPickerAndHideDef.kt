/*
 * Sets isMediaPickerVisible to true and isDefPickerVisible to false, so this call leaves only the
 * media picker flag set.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.compose.runtime.MutableState

private class ShowMediaPickerAndHideDef(
    private val isMediaPickerVisible: MutableState<Boolean>,
    private val isDefPickerVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isMediaPickerVisible.value = true
        isDefPickerVisible.value = false
    }
}
