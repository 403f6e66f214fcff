/*
 * Saves the image at a given path to the device gallery and reports the result through callbacks
 * and a Toast. downloadToGallery launches the save in viewModelScope while that scope is active,
 * and otherwise in a separate IO-dispatcher scope held in fallbackScope. The save result is always
 * handled on Dispatchers.Main. onCleared cancels and drops the fallback scope.
 */
package com.sollano.anytunzringtones.ui.photos

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sollano.anytunzringtones.utils.saveImageToGallery
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class PhotosViewModel @Inject constructor() : ViewModel() {

    // Used when viewModelScope has already been cancelled.
    private var fallbackScope: CoroutineScope? = null

    fun downloadToGallery(
        context: Context,
        path: String?,
        onFinish: () -> Unit,
        onError: () -> Unit
    ) {
        val safeScope = if (viewModelScope.isActive) {
            viewModelScope
        } else {
            // A fallback scope that is missing or already cancelled is replaced, so a scope
            // cancelled in onCleared is never launched into again.
            if (fallbackScope == null || !fallbackScope!!.isActive) {
                fallbackScope = CoroutineScope(Dispatchers.IO)
            }
            Log.w(
                "PhotosViewModel",
                "WARNING: viewModelScope is inactive. Will use CoroutineScope(Dispatchers.IO) for fallback."
            )
            fallbackScope!!
        }

        // With a null path nothing is launched, and neither onFinish nor onError is called.
        path?.let { nonNullPath ->
            safeScope.launch {
                // The result is handled on Dispatchers.Main, so the callbacks and the Toast run on
                // the main thread whichever thread reports it.
                saveImageToGallery(context, nonNullPath) { isSuccess ->
                    CoroutineScope(Dispatchers.Main).launch {
                        if (isSuccess) {
                            onFinish()
                            Toast.makeText(
                                context,
                                "Image saved to gallery!",
                                Toast.LENGTH_LONG
                            ).show()
                        } else {
                            onError()
                            Toast.makeText(
                                context,
                                "Failed to save image.",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Only the fallback scope is cancelled here; viewModelScope is cancelled by ViewModel
        // itself.
        fallbackScope?.cancel()
        fallbackScope = null
    }
}
