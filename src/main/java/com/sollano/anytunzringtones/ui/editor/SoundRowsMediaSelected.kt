/*
 * Passes the chosen file Uri to the optional onMediaSelected callback and then hides the media
 * picker; with no callback it only hides the picker.
 */
package com.sollano.anytunzringtones.ui.editor

import android.net.Uri
import androidx.compose.runtime.MutableState

internal class SoundRowsMediaSelected(
    private val onMediaSelected: ((Uri) -> Unit)?,
    private val isMediaPickerVisibleState: MutableState<Boolean>
) : (Uri) -> Unit {
    override fun invoke(fileUri: Uri) {
        onMediaSelected?.invoke(fileUri)
        isMediaPickerVisibleState.value = false
    }
}
