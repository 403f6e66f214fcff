/*
 * Dismiss callback for the add-row dialog; it clears the same shared visibility flag as
 * SoundRowsHideAddDialog.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.compose.runtime.MutableState

internal class SoundRowsHideAddDialogOnDismiss(
    private val addRowDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        addRowDialog.value = false
    }
}
