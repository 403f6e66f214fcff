/*
 * Adapts the sound click callback into a Function0 that only forwards the call.
 */
package com.sollano.anytunzringtones.ui.editor

internal class BottomSheetSoundClickAction(private val onSoundClick: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        onSoundClick.invoke()
    }
}
