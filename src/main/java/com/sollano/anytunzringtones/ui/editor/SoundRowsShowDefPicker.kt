/*
 * Opens the default picker and hides the media picker, so this call leaves only one of them
 * visible.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.compose.runtime.MutableState

internal class SoundRowsShowDefPicker(
    private val isDefPickerVisibleState: MutableState<Boolean>,
    private val isMediaPickerVisibleState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isDefPickerVisibleState.value = true
        isMediaPickerVisibleState.value = false
    }
}
