/*
 * Closes the media picker by setting its visibility state to false, and changes nothing else.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.compose.runtime.MutableState

internal class SoundRowsHideMediaPicker(
    private val isMediaPickerVisibleState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isMediaPickerVisibleState.value = false
    }
}
