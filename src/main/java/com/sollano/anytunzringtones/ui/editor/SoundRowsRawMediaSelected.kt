/*
 * Passes a raw id and title to the optional callback and then closes both pickers.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.compose.runtime.MutableState

internal class SoundRowsRawMediaSelected(
    private val onRawMediaSelected: ((Int, String) -> Unit)?,
    private val isDefPickerVisibleState: MutableState<Boolean>,
    private val isMediaPickerVisibleState: MutableState<Boolean>
) : (Int, String) -> Unit {
    /**
     * Both flags are cleared even when the callback is null.
     */
    override fun invoke(rawId: Int, title: String) {
        onRawMediaSelected?.invoke(rawId, title)
        isDefPickerVisibleState.value = false
        isMediaPickerVisibleState.value = false
    }
}
