package com.sollano.anytunzringtones.ui.home

import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.sollano.anytunzringtones.Application
import com.sollano.anytunzringtones.LocalActivity
import com.sollano.anytunzringtones.ui.dialogue.UnlockPhotoDialogue
import com.sollano.anytunzringtones.ui.settings.SettingsItemType
import com.sollano.anytunzringtones.utils.AdsViewModel
import com.sollano.anytunzringtones.utils.RingtoneNavigationActions

/**
 * Stateful entry point that collects ViewModel LiveData, holds dialog flags and passes plain
 * values and callbacks to the stateless HomeScreen overload.
 */
@Composable
fun HomeScreen(
    modifier: Modifier = Modifier,
    navActions: RingtoneNavigationActions,
    homeViewModel: HomeViewModel = hiltViewModel(),
    adsViewModel: AdsViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val activity = LocalActivity.current
    val ringtonesData by homeViewModel.ringtonesData.observeAsState(null)
    val playerState by homeViewModel.playerState.observeAsState(PlayerState.IsIdle)
    val currentRingId by homeViewModel.currentRingId.observeAsState(null)

    var rateUsDialog by remember { mutableStateOf(false) }
    var videoUnlocked by remember { mutableStateOf(false) }
    var showUnlockDialog by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    homeViewModel.subscribeToRingtonesData()
    // Keyed on Unit, so the rewarded ad load and the onboard counter increment run once per entry
    // into composition, not on each recomposition.
    LaunchedEffect(Unit) {
        adsViewModel.loadRewardedAd()
        Application.incrementOnboardData()
    }

    // The consent form is loaded only when one is available; form and update failures are just
    // logged, and the screen carries on.
    val consentInfoUpdated = ConsentInformation.OnConsentInfoUpdateSuccessListener {
        val consentForm = Application.consentInformation.isConsentFormAvailable
        if (consentForm) {
            // Form is available — load and show it
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
                Log.e("UMP", "Failed to load form: ${formError?.message}")
            }
        }
    }

    val onFailure = ConsentInformation.OnConsentInfoUpdateFailureListener { error ->
        Log.e("UMP", "Consent error: ${error.message}")
    }

    Application.consentInformation.requestConsentInfoUpdate(
        activity,
        Application.consentParams,
        consentInfoUpdated,
        onFailure
    )

    // Unless purchased, the premium gate replaces the whole screen, so nothing below renders. The
    // flag is true from an onboard count of 2 onward.
    if (!Application.isPurchased && Application.isPremiumNeeded) {
        navActions.navigateToPremium(Application.onboardCountData > 1)
        return
    }

    HomeScreen(
        modifier = modifier,
        playerState = playerState ?: PlayerState.IsIdle,
        currentRingId = currentRingId,
        isRateUsDialogShown = rateUsDialog,
        ringtonesData = ringtonesData,
        isRateUsNeeded = {  Application.isRateUsNeeded()  },
        onRingtoneClick = {
            if (ringtonesData.isNullOrEmpty()) {
                initRingtonesData(navActions, homeViewModel, context)
            } else {
                navActions.navigateToPlayer()
            }
        },
        onSetAsDefault = { _, extPath, type ->
            homeViewModel.setAsDefRingtone(extPath, type)
        },
        onRingtoneAction = { id, name, path -> handleRingtoneAction(homeViewModel, context, navActions, id, name, path) },
        onRingtoneRemoveRequested = { name, position -> handleRingtoneRemoveRequest(homeViewModel, context, currentRingId, name, position) },
        onRateResult = { rate ->
            Application.rateUsNeeded = false
            if (rate > 3) {
                homeViewModel.proceedSettingsItem(context, SettingsItemType.Rate)
            }
        },
        onUnlockClick = {
            if (!rateUsDialog && !Application.isPurchased) {
                showUnlockDialog = true
            } else {
                rateUsDialog = true
            }
        },
        onRateDismiss = { Application.rateUsNeeded = false },
        onSettingsClick = { navActions.navigateToSettings() },
        onPhotosClick = { navActions.navigateToPhotos() },
        onRemoveRingtone = { id: Int, name: String, path: String -> homeViewModel.removeRingtone(id, name, path) }
    )
    if (showUnlockDialog) {
        UnlockPhotoDialogue(
            title = "Set Your Ringtone!",
            subtitle = "Watch a short video to set the ringtone for free.",
            onWatchAd = { requestPhotoUnlock(navActions, unlockDialog = { showUnlockDialog = it }) },
            onUnlockReady = { unlockAndSetRingtone(adsViewModel, activity, { videoUnlocked = it }, { showUnlockDialog = it }, { rateUsDialog = it }, scope, context) },
            isVideoUnlocked = videoUnlocked,
            onDismissUnlock = { videoUnlocked = false; showUnlockDialog = false }
        )
    }
}
