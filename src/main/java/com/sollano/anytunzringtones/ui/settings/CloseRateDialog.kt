/*
 * Hides the rate dialog by writing false to the visibility state that ShowRateDialog sets to true.
 */
package com.sollano.anytunzringtones.ui.settings

import androidx.compose.runtime.MutableState

internal class CloseRateDialog(
    private val isRateDialogVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isRateDialogVisible.value = false
    }
}
