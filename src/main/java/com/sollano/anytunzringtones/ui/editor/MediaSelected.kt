/*
 * Handles a picked Uri: resets tempProgress to 0, passes the Uri with true to the optional
 * onMediaSelected callback, then sets isMediaPickerVisible to false.
 */
package com.sollano.anytunzringtones.ui.editor

import android.net.Uri
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

private class MediaSelected(
    private val onMediaSelected: ((Uri, Boolean) -> Unit)?,
    private val tempProgress: MutableIntState,
    private val isMediaPickerVisible: MutableState<Boolean>
) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        tempProgress.intValue = 0
        onMediaSelected?.invoke(uri, true)
        isMediaPickerVisible.value = false
    }
}
