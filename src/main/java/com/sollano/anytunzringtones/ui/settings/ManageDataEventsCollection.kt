/*
 * Suspends while collecting the view model's manage-data events, and runs the consent reset and
 * update for each event.
 */
package com.sollano.anytunzringtones.ui.settings

import androidx.activity.ComponentActivity

internal suspend fun collectManageDataEvents(
    viewModel: com.sollano.anytunzringtones.ui.home.HomeViewModel,
    activity: ComponentActivity,
) {
    viewModel.manageDataEvent.collect(
        ConsentFlowCollector(activity, viewModel)
    )
}
