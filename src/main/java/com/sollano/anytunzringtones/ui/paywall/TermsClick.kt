/*
 * On click, sends SettingsItemType.Terms to the optional settings callback; a null callback makes
 * it a no-op.
 */
package com.sollano.anytunzringtones.ui.paywall

import com.sollano.anytunzringtones.ui.settings.SettingsItemType

internal class TermsClick(private val onSettingsAction: ((SettingsItemType) -> Unit)?) : () -> Unit {
    override fun invoke(){
        onSettingsAction?.invoke(SettingsItemType.Terms)
    }
}
