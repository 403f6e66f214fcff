/*
 * Opens the rate dialog by writing true to the visibility state that CloseRateDialog and
 * RateResultHandler clear.
 */
package com.sollano.anytunzringtones.ui.settings

import androidx.compose.runtime.MutableState

internal class ShowRateDialog(
    private val isRateDialogVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isRateDialogVisible.value = true
    }
}
