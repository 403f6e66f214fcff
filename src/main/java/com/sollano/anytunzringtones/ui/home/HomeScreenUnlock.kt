package com.sollano.anytunzringtones.ui.home

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import com.sollano.anytunzringtones.utils.AdsViewModel
import com.sollano.anytunzringtones.utils.RingtoneNavigationActions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The unlock dialog's Go Pro and Watch Ad actions, as HomeScreen calls them.

// Go Pro: closes the dialog and opens the paywall.
internal fun requestPhotoUnlock(navActions: RingtoneNavigationActions, unlockDialog: (Boolean) -> Unit) {
    unlockDialog(false)
    navActions.navigateToPremium(false)
}

// Watch Ad: the reward marks the user as earned, so the row's set-ringtone dialog can show; the
// dialog closes when the ad is dismissed.
internal fun unlockAndSetRingtone(
    adsViewModel: AdsViewModel,
    activity: Activity,
    adsLoading: MutableState<Boolean>,
    unlockDialog: (Boolean) -> Unit,
    earned: (Boolean) -> Unit,
    scope: CoroutineScope,
    context: Context
) {
    adsLoading.value = true
    adsViewModel.showRewardedVideoForPhotos(
        activity = activity,
        onEarned = { earned(true) },
        onDismissed = {
            adsLoading.value = false
            unlockDialog(false)
        },
        onAdNotAvailable = { scope.launch { showAdNotAvailableToast(context, adsLoading) } },
        onNoInternet = { scope.launch { showNoInternetToast(context, adsLoading) } }
    )
}
