/*
 * Click handler that reports the Privacy settings item to the optional settings callback, if one
 * is set.
 */
package com.sollano.anytunzringtones.ui.paywall

import com.sollano.anytunzringtones.ui.settings.SettingsItemType

internal class PrivacyClick(private val onSettingsAction: ((SettingsItemType) -> Unit)?) : () -> Unit {
    override fun invoke(){
        onSettingsAction?.invoke(SettingsItemType.Privacy)
    }
}
