/*
 * After a half-second pause, clears the shared ads-loading flag and shows a short toast saying no
 * ad is available.
 */
package com.sollano.anytunzringtones.ui.home

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

internal suspend fun showAdNotAvailableToast(context: Context, adsLoading: MutableState<Boolean>) {
    // If the calling coroutine is cancelled during this wait, the flag stays set and no toast
    // appears.
    delay(500.milliseconds)
    adsLoading.value = false
    Toast.makeText(
        context,
        "Ad not available. Please try again.",
        Toast.LENGTH_SHORT
    ).show()
}
