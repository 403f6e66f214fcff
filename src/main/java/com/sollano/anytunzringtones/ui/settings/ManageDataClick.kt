/*
 * Forwards a click as SettingsItemType.ManageData to the optional handler, and does nothing if
 * there is none.
 */
package com.sollano.anytunzringtones.ui.settings

internal class ManageDataClick(
    private val onItem: ((SettingsItemType) -> Unit)?,
) : () -> Unit {
    override fun invoke() = onItem?.invoke(SettingsItemType.ManageData) ?: Unit
}
