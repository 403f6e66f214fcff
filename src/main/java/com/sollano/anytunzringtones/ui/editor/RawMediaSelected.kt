/*
 * Handles a chosen raw resource: resets tempProgress to 0, forwards resId and label with true to
 * the optional onRawMediaSelected callback, then sets both isDefPickerVisible and
 * isMediaPickerVisible to false.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

private class RawMediaSelected(
    private val onRawMediaSelected: ((Int, String, Boolean) -> Unit)?,
    private val tempProgress: MutableIntState,
    private val isDefPickerVisible: MutableState<Boolean>,
    private val isMediaPickerVisible: MutableState<Boolean>
) : (Int, String) -> Unit {
    override fun invoke(resId: Int, label: String) {
        tempProgress.intValue = 0
        onRawMediaSelected?.invoke(resId, label, true)
        isDefPickerVisible.value = false
        isMediaPickerVisible.value = false
    }
}
