/*
 * Selection handler that marks the weekly option active in shared state, then reports Weekly to
 * the optional callback.
 */
package com.sollano.anytunzringtones.ui.paywall

import androidx.compose.runtime.MutableIntState
import com.sollano.anytunzringtones.utils.PremiumType

internal class WeeklySelected(
    private val onPremSelected: ((PremiumType) -> Unit)?,
    private val activeItem: MutableIntState
) : () -> Unit {
    override fun invoke() {
        // Index 0 stands for weekly, while YearlySelected writes 1.
        activeItem.intValue = 0
        onPremSelected?.invoke(PremiumType.Weekly)
    }
}
