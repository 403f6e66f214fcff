/*
 * Renders the ringtone editor as two overloads of one Compose screen. The outer overload reads
 * sound rows, player progress and player state from HomeViewModel LiveData, keeps the active track
 * id and the reward flag, and turns each user action into a view-model, ad or navigation call. The
 * inner overload holds only UI state: the name text, the updateNeeded flag and the visibility of
 * the permission, unlock, set-as, rate and cancel dialogs. It hands the track editing area to
 * EditorLayoutContent along with those state holders, so that area can open the dialogs itself. A
 * plain save goes straight through onSaveClick, while the set-as dialog appears only once a reward
 * is earned or the app is purchased.
 */
package com.sollano.anytunzringtones.ui.editor

import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.sollano.anytunzringtones.Application
import com.sollano.anytunzringtones.LocalActivity
import com.sollano.anytunzringtones.data.local.models.SoundModel
import com.sollano.anytunzringtones.ui.dialogue.UnlockPhotoDialogue
import com.sollano.anytunzringtones.ui.home.FullScreenDialog
import com.sollano.anytunzringtones.ui.home.HomeViewModel
import com.sollano.anytunzringtones.ui.home.PlayerState
import com.sollano.anytunzringtones.ui.home.SetAsType
import com.sollano.anytunzringtones.ui.settings.RateUsDialog
import com.sollano.anytunzringtones.ui.theme.AnytunzRingtonesTheme
import com.sollano.anytunzringtones.ui.theme.BackgroundAppColor
import com.sollano.anytunzringtones.ui.theme.Gray100
import com.sollano.anytunzringtones.ui.theme.Gray200
import com.sollano.anytunzringtones.ui.theme.GrayTransparent
import com.sollano.anytunzringtones.ui.theme.Primary300
import com.sollano.anytunzringtones.ui.theme.Typography
import com.sollano.anytunzringtones.utils.AdsViewModel
import com.sollano.anytunzringtones.utils.RingtoneNavigationActions
import com.sollano.anytunzringtones.utils.RingtoneSetterManager
import com.sollano.anytunzringtones.utils.TABLET_START_WIDTH
import com.sollano.anytunzringtones.utils.TrackData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import best.create.ringtone.maker.audio.mp3.converter.garage.R

/**
 * Stateful entry point: gets both view models from Hilt, keeps which track is active, and maps
 * every callback of the inner overload onto HomeViewModel, AdsViewModel or navActions.
 */
@Composable
fun EditorScreen(
    modifier: Modifier = Modifier,
    navActions: RingtoneNavigationActions,
    ringtoneId: Int = 0,
    ringtoneName: String? = null,
    model: HomeViewModel = hiltViewModel(),
    adsViewModel: AdsViewModel = hiltViewModel()
) {

    val context = LocalContext.current

    val activity = LocalActivity.current
    // observeAsState yields nullable values even when given an initial value, which is why the
    // call below falls back with ?: for progress and state.
    val soundsData by model.soundsData.observeAsState(emptyList())
    val playerProgress by model.playerProgress.observeAsState(0)
    val playerState by model.playerState.observeAsState(PlayerState.IsIdle)

    // Id of the track that media replacement and track removal act on. It is held with remember,
    // so it starts again from ringtoneId whenever this composition is recreated.
    var activeId by remember { mutableIntStateOf(ringtoneId) }
    // Set only from the rewarded ad result. The inner overload shows the set-as dialog only when
    // this flag or the purchase flag is true.
    var isEarned by remember { mutableStateOf(false) }

    // Sits in the composition body rather than in an effect, so it runs on every recomposition of
    // this function.
    model.subscribeToSoundsData()

    // Keyed on Unit, so the rewarded ad is requested once when the screen enters composition and
    // not again on recomposition.
    LaunchedEffect(key1 = Unit, block = {
        adsViewModel.loadRewardedAd()
    })

    // A passed name wins; otherwise fall back to the first sound's title. The builder gets it once
    // per name, so recomposition does not overwrite a typed name.
    val ringName = if (!ringtoneName.isNullOrEmpty() && ringtoneName != "null") {
        remember(ringtoneName) { model.setRingtoneName(ringtoneName) }
        ringtoneName
    } else {
        // The rows may still be null or empty before the first emission; the literal fallback
        // matches the inner overload's default name.
        soundsData?.firstOrNull()?.title ?: "Standard Ring"
    }

    // The lambdas below close over activeId and soundsData as read in this composition. For
    // example, with rows of ids 3 and 5 and track 3 active, removing a track sets activeId to 5.
    // Removing the only row falls back to ringtoneId, and a null id from the layout becomes 0.
    EditorScreen(
        modifier = modifier,
        activeId = activeId,
        ringtoneName = ringName,
        playerProgress = playerProgress ?: 0,
        isEarned = isEarned,
        isFirstLaunch = remember { Application.Companion::isFirstLaunch },
        playerState = playerState ?: PlayerState.IsIdle,
        getFullDuration = remember { model::getFullDuration },
        soundRows = soundsData,
        onCancelConfirmed = {
            model.destroyPlayer()
            navActions.navigateBack()
        },
        onPlayerSeekTo = {
            model.onPlayerSeekTo(it)
        },
        onTrackingProgress = {
            model.onTrackingProgressChanged(it)
        },
        onRemoveTrack = {
            model.removeSound(activeId)
            activeId = soundsData?.firstOrNull { it.id != activeId }?.id ?: ringtoneId
        },
        onNameChanged = { name ->
            model.setRingtoneName(name)
        },
        onFadeInChanged = {
            model.setFadeIn(it)
        },
        onFadeOutChanged = {
            model.setFadeOut(it)
        },
        onClickPlay = {
            model.onPlayPauseAction(context)
        },
        getTrackData = remember { model::getDataForTrack },
        onMediaSelected = { uri, isReplace ->
            if (isReplace) {
                // In replace mode the active track id is passed along; otherwise the overload
                // without an id is called. The raw-resource branch below splits the same way.
                model.onMediaSelected(context, uri, activeId)
            } else {
                model.onMediaSelected(context, uri)
            }
        },
        onRawMediaSelected = { rawId, title, isReplace ->
            if (isReplace) {
                model.onRawMediaSelected(context, rawId, title, activeId)
            } else {
                model.onRawMediaSelected(context, rawId, title)
            }
        },
        onActiveTrackChanged = {
            activeId = it ?: 0
        },
        // The rows send (trackId, value).
        onNeededDurationChanged = { trackId, duration ->
            model.changeTrackData(trackId, null, null, duration)
        },
        onStartOffsetChanged = { trackId, offset ->
            model.changeTrackData(trackId, offset, null, null)
        },
        onStartSecondsChanged = { trackId, seconds ->
            model.changeTrackData(trackId, null, seconds, null)
        },
        onSaveClick = { isSetAs, setAsType ->
            model.saveCurrentRingtone(context, isSetAs, setAsType ?: SetAsType.Ringtone) {
                // Runs as the completion callback of the save, so the screen leaves only when
                // saveCurrentRingtone invokes it. A null set-as type is saved as
                // SetAsType.Ringtone.
                navActions.navigateBack()
            }
        },
        onShowRewardedAd = {
            adsViewModel.showRewardedVideo(activity, { earned ->
                isEarned = earned
            }, {
                // The failure toast goes through a Main-dispatcher coroutine, so it is shown on
                // the UI thread whichever thread runs the failure callback.
                CoroutineScope(Dispatchers.Main).launch {
                    Toast.makeText(context, "Ad is not available right now", Toast.LENGTH_SHORT).show()
                }
            })
        },
        markFirstLaunchDone = remember { Application.Companion::markFirstLaunchDone },
        onPremiumClick = {
            navActions.navigateToPremium(false)
        }
    )
}

/**
 * Stateless overload: every input arrives as a value or a nullable lambda. Previews can therefore
 * call it with no arguments, and an absent callback does nothing through ?.invoke.
 */
@Composable
fun EditorScreen(
    modifier: Modifier = Modifier,
    activeId: Int = 0,
    ringtoneName: String = "Standard Ring",
    playerProgress: Int = 0,
    isEarned: Boolean = false,
    isFirstLaunch: () -> Boolean = { false },
    playerState: PlayerState = PlayerState.IsIdle,
    getFullDuration: (() -> Int)? = null,
    soundRows: List<SoundModel>? = emptyList(),
    onCancelConfirmed: (() -> Unit)? = null,
    onPlayerSeekTo: ((Int) -> Unit)? = null,
    onTrackingProgress: ((Boolean) -> Unit)? = null,
    onRemoveTrack: (() -> Unit)? = null,
    onNameChanged: ((String) -> Unit)? = null,
    onFadeInChanged: ((Int) -> Unit)? = null,
    onFadeOutChanged: ((Int) -> Unit)? = null,
    onClickPlay: (() -> Unit)? = null,
    getTrackData: ((Int) -> TrackData?)? = null,
    onMediaSelected: ((Uri, Boolean) -> Unit)? = null,
    onRawMediaSelected: ((Int, String, Boolean) -> Unit)? = null,
    onActiveTrackChanged: ((Int?) -> Unit)? = null,
    onNeededDurationChanged: ((Int, Int) -> Unit)? = null,
    onStartOffsetChanged: ((Int, Int) -> Unit)? = null,
    onStartSecondsChanged: ((Int, Int) -> Unit)? = null,
    onSaveClick: ((Boolean, SetAsType?) -> Unit)? = null,
    onRated: ((Int) -> Unit)? = null,
    onShowRewardedAd: (() -> Unit)? = null,
    markFirstLaunchDone: (() -> Unit)? = null,
    onPremiumClick: (() -> Unit)? = null
) {
    val context = LocalContext.current
    // Forwarded to EditorLayoutContent. The comparison is strict, so a width equal to
    // TABLET_START_WIDTH does not count as a tablet.
    val isTablet = LocalConfiguration.current.screenWidthDp > TABLET_START_WIDTH

    // Seeded from ringtoneName only on first composition, so later changes to the parameter are
    // ignored. EditorLayoutContent receives this holder itself, and the set-as dialog shows
    // whatever text it holds.
    val ringNameState = remember { mutableStateOf(ringtoneName) }
    val ringNameTxt by ringNameState
    val updateNeeded = remember { mutableStateOf(false) }
    var isUnlockLoading by remember { mutableStateOf(false) }
    val showUnlockPopupState = remember { mutableStateOf(false) }
    var showUnlockPopup by showUnlockPopupState

    val preloaderLottieComposition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loading_lottie))
    // The progress is animated at the top level, so the loop keeps running whether or not the
    // overlay below is showing.
    val preloaderProgress by animateLottieCompositionAsState(
        preloaderLottieComposition,
        isPlaying = true,
        iterations = LottieConstants.IterateForever
    )

    // This holder and the ones for unlock and rate are kept as state objects, not only as
    // delegates, so the same objects can be handed to EditorLayoutContent.
    val showPermissionRingtoneDialogState = remember { mutableStateOf(false) }
    var showPermissionRingtoneDialog by showPermissionRingtoneDialogState
    val showSetRingtoneDialogState = remember { mutableStateOf(false) }
    var showSetRingtoneDialog by showSetRingtoneDialogState

    if (showPermissionRingtoneDialog) {
        FullScreenDialog(
            "Permission Requested.",
            "Please allow installation of this ringtone as your default.",
            submitText = "Submit",
            onCancel = {
                showPermissionRingtoneDialog = false
            },
            onSubmit = {
                RingtoneSetterManager.launchSettings(context)
                showPermissionRingtoneDialog = false
            }
        )
    }

    if (showUnlockPopup) {
        // Purchase goes to the premium screen. Watch Ad requests the rewarded video only when the
        // app is not purchased, and it raises showSetRingtoneDialog at once.
        UnlockPhotoDialogue(
            onPurchase = {
                showUnlockPopup = false
                onPremiumClick?.invoke()
            },
            onWatchAd = {
                showUnlockPopup = false
                if (!Application.isPurchased) {
                    onShowRewardedAd?.invoke()
                }
                showSetRingtoneDialog = true
            },
            loading = isUnlockLoading,
            onCancel = {
                isUnlockLoading = false
                showUnlockPopup = false
            },
            title = "Set Your Ringtone!",
            message = "Watch a short video to set the ringtone for free."
        )
    }

    // Both the request flag and the entitlement are needed. For example, right after Watch Ad the
    // flag is true but isEarned stays false until the reward callback fires, so nothing appears. A
    // purchased user sees the dialog as soon as the flag is set.
    if (showSetRingtoneDialog && (isEarned || Application.isPurchased)) {
        // Arguments are positional. The third is a label built from whatever getFullDuration
        // returns, in the form "0 : value", and it reads "0 : null" in previews. The last three
        // lambdas close the dialog, save with a chosen type, and replay.
        SetRingtoneDialog(
            ringNameTxt,
            playerState in listOf(PlayerState.IsPlaying, PlayerState.IsLoading),
            "0 : ${getFullDuration?.invoke()}",
            {
                showSetRingtoneDialog = false
            },
            { setAsType: SetAsType ->
                onSaveClick?.invoke(true, setAsType)
                // Saving with isSetAs true passes the chosen type to the outer overload, which
                // saves and then navigates back.
                showSetRingtoneDialog = false
            },
            {
                // Restart the preview from the beginning
                onPlayerSeekTo?.invoke(0)
                onClickPlay?.invoke()
            }
        )
    }

    // Opened from EditorLayoutContent through the shared holder. Dismissing and rating both lead
    // into the same permission branch.
    val isRateDialogVisibleState = remember { mutableStateOf(false) }
    var isRateDialogVisible by isRateDialogVisibleState

    if (isRateDialogVisible) {
        RateUsDialog(
            onDismiss = {
                if (RingtoneSetterManager.checkPermissions(context)) {
                    // With permission granted, the set-as request is raised and the rewarded ad is
                    // shown, so the dialog appears once the reward lands. Without permission, the
                    // permission prompt opens instead.
                    showSetRingtoneDialog = true
                    onShowRewardedAd?.invoke()
                } else {
                    showPermissionRingtoneDialog = true
                }
                isRateDialogVisible = false
            },
            onRated = { rating ->
                onRated?.invoke(rating)
                if (RingtoneSetterManager.checkPermissions(context)) {
                    showSetRingtoneDialog = true
                    onShowRewardedAd?.invoke()
                } else {
                    showPermissionRingtoneDialog = true
                }
                isRateDialogVisible = false
            }
        )
    }

    // A separate rate dialog for the plain Save text: rating and dismissing both end in a save
    // without set-as.
    var isOnlySaveRateDialogVisible by remember { mutableStateOf(false) }

    if (isOnlySaveRateDialogVisible) {
        RateUsDialog(
            onDismiss = {
                onSaveClick?.invoke(false, null)
                isOnlySaveRateDialogVisible = false
            },
            onRated = { rating ->
                onRated?.invoke(rating)
                onSaveClick?.invoke(false, null)
                isOnlySaveRateDialogVisible = false
            }
        )
    }

    var showCancelDialog by remember { mutableStateOf(false) }

    if (showCancelDialog) {
        // Confirming calls onCancelConfirmed, which destroys the player before navigating back.
        // Dismissing only hides the dialog.
        FullScreenDialog(
            "Are you sure you want to cancel?",
            "Any unsaved changes will be lost.",
            true,
            "Submit",
            {
                showCancelDialog = false
            },
            {
                onCancelConfirmed?.invoke()
                showCancelDialog = false
            }
        )
    }

    ConstraintLayout(
        modifier = modifier
            .fillMaxSize()
            .background(BackgroundAppColor)
            .padding(top = 16.dp)
    ) {
        // Cancel and Save are centred vertically on the title, the title sits between them, and
        // the content area starts below the title.
        val (cancelRef, titleRef, saveRef, contentRef) = createRefs()
        // Shared by the Save text and EditorLayoutContent. Save uses it with a null indication, so
        // a tap there shows no ripple.
        val interactionSource = remember { MutableInteractionSource() }

        Text(
            text = stringResource(R.string.cancel_title),
            modifier = Modifier
                .constrainAs(cancelRef) {
                    top.linkTo(titleRef.top)
                    bottom.linkTo(titleRef.bottom)
                    start.linkTo(parent.start)
                }
                .padding(start = 16.dp)
                .clickable {
                    showCancelDialog = true
                },
            color = Gray100,
            fontWeight = FontWeight(600),
            style = Typography.bodyLarge
        )

        Text(
            text = stringResource(R.string.editor_title),
            modifier = Modifier
                .constrainAs(titleRef) {
                    top.linkTo(parent.top)
                    start.linkTo(cancelRef.end)
                    end.linkTo(saveRef.start)
                }
                .padding(end = 16.dp),
            color = Gray200,
            fontWeight = FontWeight(600),
            style = Typography.titleLarge
        )

        Text(
            text = stringResource(R.string.save_title),
            modifier = Modifier
                .constrainAs(saveRef) {
                    top.linkTo(titleRef.top)
                    bottom.linkTo(titleRef.bottom)
                    end.linkTo(parent.end)
                }
                .padding(end = 16.dp)
                .clickable(interactionSource = interactionSource, indication = null) {
                    // On the first launch the rate dialog is shown before saving
                    if (isFirstLaunch()) {
                        // The first launch is marked done when the dialog opens, not when it closes.
                        markFirstLaunchDone?.invoke()
                        isOnlySaveRateDialogVisible = true
                    } else {
                        // When it is not the first launch, the save runs at once with no set-as
                        // type.
                        onSaveClick?.invoke(false, null)
                    }
                },
            color = Primary300,
            fontWeight = FontWeight(600),
            style = Typography.bodyLarge
        )

        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(contentRef) {
                    top.linkTo(titleRef.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .padding(top = 16.dp)
        ) {
            // Builds the track editing area inside this nested layout's scope and invokes the
            // returned value straight away. The state holders passed in let it open the rate,
            // set-as, unlock and permission dialogs declared above.
            EditorLayoutContent(
                remember { mutableStateOf(Unit) },
                this,
                EditorNoOpAction,
                playerProgress,
                playerState,
                getFullDuration,
                isTablet,
                onNameChanged,
                ringNameState,
                context,
                activeId,
                soundRows,
                onMediaSelected,
                onRawMediaSelected,
                onActiveTrackChanged,
                getTrackData,
                onNeededDurationChanged,
                onStartOffsetChanged,
                onStartSecondsChanged,
                updateNeeded,
                onTrackingProgress,
                onPlayerSeekTo,
                onFadeInChanged,
                interactionSource,
                onClickPlay,
                onFadeOutChanged,
                onRemoveTrack,
                isFirstLaunch,
                markFirstLaunchDone,
                isEarned,
                isRateDialogVisibleState,
                showSetRingtoneDialogState,
                showUnlockPopupState,
                showPermissionRingtoneDialogState
            )()
        }

        // Full screen loader that also swallows clicks while audio is prepared
        if (playerProgress == 0 && playerState == PlayerState.IsLoading || playerState == PlayerState.IsDownloading) {
            // Because && binds tighter than ||, the overlay shows during downloading at any
            // progress, but during loading only at progress 0. For example, loading at progress 40
            // shows no overlay. The empty clickable catches taps meant for the screen beneath.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(GrayTransparent)
                    .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {}
            ) {
                LottieAnimation(
                    preloaderLottieComposition,
                    preloaderProgress,
                    Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit
                )
            }
        }
    }
}

/**
 * Called with no arguments, only the stateless overload resolves, since the other one needs
 * navActions. Every callback is null, so taps do nothing.
 */
@Preview(device = Devices.NEXUS_10, showBackground = true, showSystemUi = true)
@Composable
private fun PortraitPreview() {

    AnytunzRingtonesTheme {
        EditorScreen()
    }
}

/**
 * The same empty call, rendered on the pixel_c device profile.
 */
@Preview(device = "id:pixel_c", showSystemUi = true)
@Composable
private fun TabletPortraitPreview() {
    AnytunzRingtonesTheme {
        EditorScreen()
    }
}
