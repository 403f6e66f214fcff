/*
 * Sets isDefPickerVisible to true and isMediaPickerVisible to false, so this call leaves only the
 * def picker flag set.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.compose.runtime.MutableState

private class ShowDefPickerAndHideMedia(
    private val isDefPickerVisible: MutableState<Boolean>,
    private val isMediaPickerVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isDefPickerVisible.value = true
        isMediaPickerVisible.value = false
    }
}
