package com.sollano.anytunzringtones.ui.editor

import androidx.compose.runtime.MutableState
import com.sollano.anytunzringtones.data.local.models.SoundModel

/**
 * Chooses between the row-limit dialog and the media picker.
 */
internal class SoundRowsAddRowAction(
    private val soundRows: List<SoundModel>?,
    private val addRowDialog: MutableState<Boolean>,
    private val isMediaPickerVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // With 15 rows present, show the dialog instead of opening the media picker
        if (soundRows != null && soundRows.size == 15) {
            addRowDialog.value = true
        } else {
            isMediaPickerVisible.value = true
        }
    }
}
