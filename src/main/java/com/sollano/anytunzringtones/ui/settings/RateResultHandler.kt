/*
 * Handles a chosen rating. Only ratings above 3, such as 4 or 5, report a Rate item, and the
 * dialog closes either way.
 */
package com.sollano.anytunzringtones.ui.settings

import androidx.compose.runtime.MutableState

internal class RateResultHandler(
    private val onItem: ((SettingsItemType) -> Unit)?,
    private val isRateDialogVisible: MutableState<Boolean>,
) : (Int) -> Unit {
    override fun invoke(rating: Int) {
        if (rating > 3) onItem?.invoke(SettingsItemType.Rate)
        isRateDialogVisible.value = false
    }
}
