/*
 * Forwards a click as SettingsItemType.Terms to the optional item handler.
 */
package com.sollano.anytunzringtones.ui.settings

internal class TermsClick(
    private val onItem: ((SettingsItemType) -> Unit)?,
) : () -> Unit {
    override fun invoke() = onItem?.invoke(SettingsItemType.Terms) ?: Unit
}
