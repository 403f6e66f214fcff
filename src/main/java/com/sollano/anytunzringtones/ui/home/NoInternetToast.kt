/*
 * After a half-second pause, clears the shared ads-loading flag and shows a short no-connection
 * toast.
 */
package com.sollano.anytunzringtones.ui.home

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

internal suspend fun showNoInternetToast(context: Context, adsLoading: MutableState<Boolean>) {
    // If the calling coroutine is cancelled during this wait, the flag stays set and no toast is
    // shown.
    delay(500.milliseconds)
    adsLoading.value = false
    Toast.makeText(
        context,
        "No internet connection. Please try again.",
        Toast.LENGTH_SHORT
    ).show()
}
