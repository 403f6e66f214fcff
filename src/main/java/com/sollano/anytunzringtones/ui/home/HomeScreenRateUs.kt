/*
 * Forwards the chosen rating to the optional rate callback, then hides the rate dialog whether or
 * not a callback exists.
 */
package com.sollano.anytunzringtones.ui.home

import androidx.compose.runtime.MutableState

internal class HomeScreenRateUs(
    private val onRateUs: ((Int) -> Unit)?,
    private val isRateDialogVisible: MutableState<Boolean>
) : (Int) -> Unit {
    override fun invoke(rating: Int) {
        onRateUs?.invoke(rating)
        isRateDialogVisible.value = false
    }
}
