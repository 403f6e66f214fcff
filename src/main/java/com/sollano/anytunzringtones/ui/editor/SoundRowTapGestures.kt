/*
 * Installs tap detection on a pointer input scope for one sound row. Each tap runs a
 * SoundRowTapHandler, which reports the row's sound id and marks that row active in the shared
 * state.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.input.pointer.PointerInputScope
import com.sollano.anytunzringtones.data.local.models.SoundModel

internal class SoundRowTapGestures(
    private val onActiveTrackChanged: ((Int) -> Unit)?,
    private val soundItem: SoundModel,
    private val activeRowId: MutableIntState
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        with(scope) {
            // detectTapGestures keeps handling gestures until the pointer input coroutine is
            // cancelled.
            detectTapGestures(
                onTap = SoundRowTapHandler(
                    onActiveTrackChanged = onActiveTrackChanged,
                    soundItem = soundItem,
                    activeRowId = activeRowId
                )
            )
        }
    }
}
