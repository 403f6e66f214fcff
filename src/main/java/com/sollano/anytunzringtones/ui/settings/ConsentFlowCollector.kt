/*
 * For each unit emitted, clears the stored UMP consent and requests a fresh consent info update
 * with the app-wide parameters. On success it loads and shows the consent form if one is
 * available, logging any load error; on failure it logs the error. collectManageDataEvents is what
 * feeds it.
 */
package com.sollano.anytunzringtones.ui.settings

import android.util.Log
import androidx.activity.ComponentActivity
import com.google.android.ump.UserMessagingPlatform
import com.sollano.anytunzringtones.Application
import kotlinx.coroutines.flow.FlowCollector

internal class ConsentFlowCollector(
    private val activity: ComponentActivity,
    private val viewModel: com.sollano.anytunzringtones.ui.home.HomeViewModel,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // Clearing first means the update starts from no stored consent rather than from the
        // earlier answer.
        Application.consentInformation.reset()
        Application.consentInformation.requestConsentInfoUpdate(
            activity, Application.consentParams,
            { if (Application.consentInformation.isConsentFormAvailable)
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { err ->
                    Log.e("UMP", "Failed to load form: ${err?.message}")
                }
              // The progress bar is hidden in both callbacks, once the update has answered.
              viewModel.hideProgressBar() },
            { err -> Log.e("UMP", "Consent error: ${err.message}"); viewModel.hideProgressBar() }
        )
    }
}
