/*
 * Waits briefly, clears the caller's ad-loading flag and then tells the user there is no internet
 * connection.
 */
package com.sollano.anytunzringtones.ui.photos

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

internal suspend fun showNoInternetMessage(
    context: Context,
    adsLoading: MutableState<Boolean>
) {
    // The 500 ms delay suspends the caller before the flag is cleared.
    delay(500.milliseconds);
    adsLoading.value = false;
    Toast.makeText(context, "No internet connection. Please try again.", Toast.LENGTH_SHORT).show()
}
