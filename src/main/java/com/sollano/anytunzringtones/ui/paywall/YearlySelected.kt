/*
 * Selection handler that marks the yearly option active in shared state, then reports Yearly to
 * the optional callback.
 */
package com.sollano.anytunzringtones.ui.paywall

import androidx.compose.runtime.MutableIntState
import com.sollano.anytunzringtones.utils.PremiumType

internal class YearlySelected(
    private val onPremSelected: ((PremiumType) -> Unit)?,
    private val activeItem: MutableIntState
) : () -> Unit {
    override fun invoke() {
        // Index 1 stands for yearly, while WeeklySelected writes 0.
        activeItem.intValue = 1
        onPremSelected?.invoke(PremiumType.Yearly)
    }
}
