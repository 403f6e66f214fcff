/*
 * A click handler that runs the optional onPrem callback, or does nothing when it is null.
 */
package com.sollano.anytunzringtones.ui.settings

internal class OnPremClick(
    private val onPrem: (() -> Unit)?,
) : () -> Unit {
    override fun invoke() = onPrem?.invoke() ?: Unit
}
