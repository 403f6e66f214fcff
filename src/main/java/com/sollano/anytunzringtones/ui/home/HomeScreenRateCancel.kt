/*
 * Runs the optional cancel callback and then hides the rate dialog, which closes even when no
 * callback is given.
 */
package com.sollano.anytunzringtones.ui.home

import androidx.compose.runtime.MutableState

internal class HomeScreenRateCancel(
    private val onCancelRateUs: (() -> Unit)?,
    private val isRateDialogVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        onCancelRateUs?.invoke()
        isRateDialogVisible.value = false
    }
}
