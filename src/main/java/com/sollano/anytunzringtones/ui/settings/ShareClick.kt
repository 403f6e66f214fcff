/*
 * Forwards a click as SettingsItemType.Share to the optional item handler.
 */
package com.sollano.anytunzringtones.ui.settings

internal class ShareClick(
    private val onItem: ((SettingsItemType) -> Unit)?,
) : () -> Unit {
    override fun invoke() = onItem?.invoke(SettingsItemType.Share) ?: Unit
}
