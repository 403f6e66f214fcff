/*
 * Zeroes tempProgress when playerProgress is 95 to 100 inclusive; 94 or 101 leave it unchanged.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.compose.runtime.MutableIntState

fun resetTempProgress(
    playerProgress: Int,
    tempProgress: MutableIntState,
) {
    when (playerProgress) {
        in 95..100 -> tempProgress.also { it.intValue = 0 }
    }
}
