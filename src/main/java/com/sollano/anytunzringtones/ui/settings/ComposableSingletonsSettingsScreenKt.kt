/*
 * Keeps three composable lambdas that render SettingsScreen. Each one shows the manage-data entry
 * only when Application.consentInformation reports that a consent form is available.
 */
package com.sollano.anytunzringtones.ui.settings

import androidx.compose.runtime.Composable

import com.sollano.anytunzringtones.Application

internal object ComposableSingletonsSettingsScreenKt {
    @JvmField
    val tabletPortraitPreviewContent: @Composable () -> Unit = {
        SettingsScreen(showManageData = Application.consentInformation.isConsentFormAvailable)
    }

    @JvmField
    val portraitPreviewContent: @Composable () -> Unit = {
        SettingsScreen(showManageData = Application.consentInformation.isConsentFormAvailable)
    }

    @JvmField
    val galaxyA54PortraitPreviewContent: @Composable () -> Unit = {
        SettingsScreen(showManageData = Application.consentInformation.isConsentFormAvailable)
    }
}
