/*
 * Closes the add-row dialog by setting its shared visibility flag to false.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.compose.runtime.MutableState

internal class SoundRowsHideAddDialog(
    private val addRowDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        addRowDialog.value = false
    }
}
