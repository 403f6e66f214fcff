/*
 * Forwards a click as SettingsItemType.Privacy to the optional item handler.
 */
package com.sollano.anytunzringtones.ui.settings

internal class PrivacyClick(
    private val onItem: ((SettingsItemType) -> Unit)?,
) : () -> Unit {
    override fun invoke() = onItem?.invoke(SettingsItemType.Privacy) ?: Unit
}
