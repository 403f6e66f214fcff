/*
 * Callback that opens the cancel dialog by setting its visibility flag to true.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.compose.runtime.MutableState

class ShowCancelDialog(private val showCancelDialog: MutableState<Boolean>) : () -> Unit {
        override fun invoke() {
            showCancelDialog.value = true
        }
    }
