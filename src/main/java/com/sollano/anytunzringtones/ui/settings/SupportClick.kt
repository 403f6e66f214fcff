/*
 * Forwards a click as SettingsItemType.Support to the optional item handler.
 */
package com.sollano.anytunzringtones.ui.settings

internal class SupportClick(
    private val onItem: ((SettingsItemType) -> Unit)?,
) : () -> Unit {
    override fun invoke() = onItem?.invoke(SettingsItemType.Support) ?: Unit
}
