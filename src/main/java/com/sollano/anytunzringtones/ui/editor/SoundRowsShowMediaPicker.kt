/*
 * Mirrors the default picker action: it shows the media picker and hides the default one, leaving
 * only one visible.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.compose.runtime.MutableState

internal class SoundRowsShowMediaPicker(
    private val isMediaPickerVisibleState: MutableState<Boolean>,
    private val isDefPickerVisibleState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isMediaPickerVisibleState.value = true
        isDefPickerVisibleState.value = false
    }
}
