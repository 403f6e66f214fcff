/*
 * Adapts the dismiss callback into a Function0 that only forwards the call.
 */
package com.sollano.anytunzringtones.ui.editor

internal class BottomSheetDismissAction(private val onDismiss: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        onDismiss.invoke()
    }
}
