/*
 * Pulses a selected category's scale to 1.1 for 300 ms, then 1.0; unselected leaves it unchanged.
 */
package com.sollano.anytunzringtones.ui.photos

import androidx.compose.runtime.MutableFloatState
import kotlinx.coroutines.delay

internal suspend fun animateCategoryScale(isSelected: Boolean, scale: MutableFloatState) {
    if (isSelected) {
        scale.floatValue = 1.1f
        delay(300)
        scale.floatValue = 1.0f
    }
}
