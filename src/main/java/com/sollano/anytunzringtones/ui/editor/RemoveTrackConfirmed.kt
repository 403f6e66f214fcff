/*
 * Runs the optional onRemoveTrack callback first, then sets showDeleteDialog to false, even when
 * the callback is null.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.compose.runtime.MutableState

private class RemoveTrackConfirmed(
    private val onRemoveTrack: (() -> Unit)?,
    private val showDeleteDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        onRemoveTrack?.invoke()
        showDeleteDialog.value = false
    }
}
