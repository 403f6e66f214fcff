/*
 * Builds the Compose home screen of the ringtone app. A stateless HomeScreen lays out a title, the
 * ringtone list or an empty-state animation, a create button and a bottom bar, and passes every
 * user action to nullable callbacks. A second HomeScreen overload connects those callbacks to
 * HomeViewModel, AdsViewModel, the navigation actions and app-wide flags on Application; it
 * observes LiveData for the list, the player state and the current id, and requests consent info
 * from the UMP SDK. RingtoneItem draws one row whose horizontal swipe shows a delete box, and
 * BottomNavBar sends tab taps through the interstitial ad counter before navigating.
 */
package com.sollano.anytunzringtones.ui.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import best.create.ringtone.maker.audio.mp3.converter.garage.R
import com.sollano.anytunzringtones.Application
import com.sollano.anytunzringtones.NavBarItem
import com.sollano.anytunzringtones.ui.theme.Gray200
import com.sollano.anytunzringtones.ui.theme.Gray600
import com.sollano.anytunzringtones.ui.theme.Typography
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.getValue
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.sollano.anytunzringtones.ui.theme.Gray300
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.constraintlayout.compose.ConstraintLayout
import com.sollano.anytunzringtones.data.local.models.RingtoneModel
import com.sollano.anytunzringtones.ui.settings.RateUsDialog
import com.sollano.anytunzringtones.ui.theme.BackgroundAppColor
import com.sollano.anytunzringtones.ui.theme.FirstGradient
import com.sollano.anytunzringtones.ui.theme.SecondGradient
import android.util.Log
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.sollano.anytunzringtones.LocalActivity
import com.sollano.anytunzringtones.ui.dialogue.UnlockPhotoDialogue
import com.sollano.anytunzringtones.ui.settings.SettingsItemType
import com.sollano.anytunzringtones.utils.AdsViewModel
import com.sollano.anytunzringtones.utils.RingtoneNavigationActions
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.times
import androidx.constraintlayout.compose.Dimension
import com.sollano.anytunzringtones.ui.editor.SetRingtoneDialog
import com.sollano.anytunzringtones.ui.theme.Primary300
import com.sollano.anytunzringtones.ui.theme.Primary700
import com.sollano.anytunzringtones.utils.RingtoneSetterManager
import com.sollano.anytunzringtones.utils.TABLET_START_WIDTH
import kotlin.math.abs
import androidx.compose.ui.tooling.preview.Preview
import com.sollano.anytunzringtones.ui.theme.AnytunzRingtonesTheme

// Bottom navigation bar with Home, Photo and Settings items; a tap on an item other than
// the active one counts toward the interstitial ad and is then reported to onItemClick.
@Composable
fun BottomNavBar(modifier: Modifier, activeItem: NavBarItem, onItemClick: ((NavBarItem) -> Unit)? = null){
    // All three tabs share one interaction source, and each clickable sets indication to null, so
    // a tap shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // Widths above TABLET_START_WIDTH dp switch to the tablet layout: the bar spans the full width
    // and each tab keeps its natural width with 55 dp gaps; on phones each tab takes an equal
    // weight of the row.
    val isTablet = LocalConfiguration.current.screenWidthDp > TABLET_START_WIDTH
    // The activity is handed to the interstitial ad manager together with the completion lambda
    // below.
    val activity = LocalActivity.current
    // onItemClick runs only inside the lambda given to incrementCounter, so navigation waits until
    // the manager calls that lambda back.
    val onClick : (NavBarItem)->Unit = {
        if(it!=activeItem) {
            Application.interstitialAdManager.incrementCounter(activity) {
                onItemClick?.invoke(it)
            }
        }
    }
    // The row centers its children, which only matters on tablets, where the tabs do not fill the
    // width.
    Row(
        modifier = modifier
            .then(if (isTablet) Modifier.fillMaxWidth() else Modifier)
            .background(Gray600)
            .padding(top = 12.dp, bottom = 32.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // Home tab. On tablets only its end side is padded by 55 dp and the middle tab is padded
        // on both sides, so the three tabs sit 110 dp apart around the center.
        Column(
            modifier = Modifier
                .then(if (isTablet) Modifier.wrapContentWidth().padding(end = 55.dp) else Modifier.weight(1f))
                .clickable(interactionSource = interactionSource, indication = null, onClick = {onClick(NavBarItem.Home)}),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon switches between the active and inactive drawable by comparing the tab with
            // activeItem; Photo and Settings do the same below.
            Image(
                painter = painterResource(if (activeItem == NavBarItem.Home)R.drawable.home_active_icon else R.drawable.home_inactive_icon),
                contentDescription = "Ringtone icon"
            )
            // The Home label has 7 dp of top padding and the other two labels have 3 dp.
            Text(text = stringResource(R.string.home_title), modifier = Modifier.padding(top = 7.dp), color = Gray200, style = Typography.labelSmall)
        }
        // Photo tab, padded 55 dp on both sides on tablets.
        Column(
            modifier = Modifier
                .then(if (isTablet) Modifier.wrapContentWidth().padding(horizontal = 55.dp) else Modifier.weight(1f))
                .clickable(interactionSource = interactionSource, indication = null, onClick = {onClick(NavBarItem.Photo)}),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(if (activeItem == NavBarItem.Photo)R.drawable.photo_active_icon else R.drawable.photo_inactive_icon),
                contentDescription = "Photo icon"
            )
            Text(text = stringResource(R.string.photo_title), modifier = Modifier.padding(top = 3.dp), color = Gray200, style = Typography.labelSmall)
        }
        // Settings tab, padded 55 dp only at the start on tablets, which mirrors the Home tab.
        Column(
            modifier = Modifier
                .then(if (isTablet) Modifier.wrapContentWidth().padding(start = 55.dp) else Modifier.weight(1f))
                .clickable(interactionSource = interactionSource, indication = null, onClick = {onClick(NavBarItem.Settings)}),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(if (activeItem == NavBarItem.Settings)R.drawable.settings_active_icon else R.drawable.settings_inactive_icon),
                contentDescription = "Settings icon"
            )
            Text(text = stringResource(R.string.settings_title), modifier = Modifier.padding(top = 3.dp), color = Gray200, style = Typography.labelSmall)
        }
    }
}

/**
 * Shows a looping Lottie animation above the empty-list message, with the group centered on the
 * screen.
 */
@Composable
fun EmptyRingtones(size: Dp) {
    // Load the Lottie animation from raw resources
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.music_empty))

    // Animate the Lottie composition (loops infinitely)
    val progress by animateLottieCompositionAsState(
        composition = composition,
        iterations = LottieConstants.IterateForever,
        isPlaying = true
    )

    // The offset of -64 dp lifts the centered group up from the true vertical middle of the
    // screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .offset(y = (-64).dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        // size is used for both width and height, so the animation box is square. HomeScreen
        // passes in the measured width of the list column.
        Row(modifier = Modifier.size(size)) {
            // Lottie animation filling the Row
            LottieAnimation(
                composition = composition,
                progress = progress,
                modifier = Modifier
                    .fillMaxSize(),
                contentScale = ContentScale.Fit // Ensure animation is scaled properly
            )
        }
        // The message is drawn directly below the square animation box.
        Text(
            text = stringResource(R.string.empty_ringtones_msg), style = Typography.bodyLarge,
            color = Gray300
        )
    }

}

/**
 * Home screen: title, the ringtone list (or an empty state), an optional rate-us dialog,
 * the "create" button and the bottom navigation bar.
 */
@Composable
fun HomeScreen(
    modifier: Modifier = Modifier,
    playerState: PlayerState = PlayerState.IsIdle,
    currentId: Int? = null,
    isEarned: Boolean = false,
    ringtoneList: List<RingtoneModel>? = null,
    onCreateClick: (() -> Unit)? = null,
    isRateUsNeeded: (() -> Boolean)? = null,
    onSetAsRingtoneClick: ((String, String, SetAsType) -> Unit)? = null,
    onEditClick: ((Int, String, String) -> Unit)? = null,
    onPlayPauseClick: ((String, Int) -> Unit)? = null,
    onRateUs: ((Int) -> Unit)? = null,
    onAdShow: (() -> Unit)? = null,
    onCancelRateUs: (() -> Unit)? = null,
    onClickSettings: (() -> Unit)? = null,
    onClickPhotos: (() -> Unit)? = null,
    onRemove: ((Int, String, String) -> Unit)? = null
) {
    // Content is placed by constraints, not by stacking: the title is at the top, the bar at the
    // bottom, the button above the bar, and the list below the title.
    ConstraintLayout(
        modifier = modifier
            .fillMaxSize()
            .background(color = BackgroundAppColor)
            .padding(top = 16.dp)
    ) {
        // The four references let each constraint block point at the others. The button's bottom
        // links to the bar's top, so the button always sits just above the navigation bar.
        val (textTitle, recyclerView, button, bottomNavigationView) = createRefs()
        // Density converts the measured pixel width to dp in the layout callback below.
        val localDensity = LocalDensity.current
        // Width of the list column. It starts at 260 dp until the first layout pass reports the
        // real width, and it sizes the empty-state animation; each change recomposes the column.
        var widthDp by remember {
            mutableStateOf(260.dp)
        }
        Text(
            modifier = Modifier
                .padding(start = 8.dp)
                .constrainAs(ref = textTitle, constrainBlock = {
                    top.linkTo(anchor = parent.top)
                    start.linkTo(anchor = parent.start, margin = 8.dp)
                }),
            text = stringResource(id = R.string.home_title),
            color = Gray200,
            style = Typography.titleLarge
        )
        // The caller's modifier is applied here as well as on the ConstraintLayout. A start/end
        // bias of 0 keeps the column at the start edge when it is narrower than the parent.
        Column(modifier = modifier
            .constrainAs(ref = recyclerView, constrainBlock = {
                top.linkTo(anchor = textTitle.bottom)
                linkTo(start = parent.start, end = parent.end, bias = 0f)
            })
            .onGloballyPositioned {
                // Pixel width to dp. For example, 1080 px at density 3 gives 360 dp.
                widthDp = with(localDensity) { it.size.width.toDp() }
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {

            // A null list skips this branch. The rate-us check still runs, but no LazyColumn is
            // built, so only a loaded and empty list shows the animation.
            if (ringtoneList != null && ringtoneList.isEmpty()) {
                EmptyRingtones(widthDp)
            } else {
                // Whether to prompt for a rating is decided once, on first composition
                var showRateUs by remember {
                    // remember stores the first answer, so later changes to what isRateUsNeeded
                    // returns do not open or close the dialog. If the list becomes empty this
                    // state leaves composition, and a later non-empty list asks again.
                    mutableStateOf(isRateUsNeeded?.invoke() ?: false)
                }
                if (showRateUs) {
                    // Each outcome informs the caller first and then hides the dialog locally.
                    RateUsDialog(
                        onDismiss = {
                            onCancelRateUs?.invoke()
                            showRateUs = false
                        },
                        onRated = { rating ->
                            onRateUs?.invoke(rating)
                            showRateUs = false
                        }
                    )
                }
                // The list is built only once data exists. Inside LazyColumn the content lambda is
                // a LazyListScope builder, not composition, so RingtoneListContent adds list items
                // there.
                ringtoneList?.let { ringtones ->
                    LazyColumn {
                        // All playback state and row callbacks are passed through unchanged;
                        // isEarned carries the reward flag of the stateful screen.
                        RingtoneListContent(
                            ringtones = ringtones,
                            currentId = currentId,
                            playerState = playerState,
                            isEarned = isEarned,
                            onRemove = onRemove,
                            onPlayPauseClick = onPlayPauseClick,
                            onSetAsRingtoneClick = onSetAsRingtoneClick,
                            onEditClick = onEditClick,
                            onAdShow = onAdShow
                        )
                    }
                }
            }
        }
        // Modifier order shapes the button. The outer 32 dp vertical padding lies outside the
        // gradient pill and the 26/15 dp padding lies inside it; clickable comes after the inner
        // padding, so only the icon and text area reacts to taps.
        Row(
            modifier = Modifier
                .constrainAs(ref = button, constrainBlock = {
                    linkTo(start = parent.start, end = parent.end)
                    bottom.linkTo(bottomNavigationView.top)
                })
                .padding(vertical = 32.dp)
                .background(
                    brush = Brush.horizontalGradient(
                        listOf(
                            SecondGradient,
                            FirstGradient
                        )
                    ),
                    shape = RoundedCornerShape(48.dp)
                )
                .padding(horizontal = 26.dp, vertical = 15.dp)
                .clickable(
                    onClick = { onCreateClick?.invoke() }
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Icon on the left, followed by the create label in white.
            Image(
                painter = painterResource(id = R.drawable.ringtone_add_icon),
                contentDescription = "Add new ringtone icon",
            )

            // The 8 dp start padding separates the label from the icon.
            Text(
                text = stringResource(id = R.string.create_title),
                modifier = Modifier
                    .padding(start = 8.dp),
                color = Color.White,
                style = Typography.titleLarge
            )
        }


        // activeItem is fixed to Home, so BottomNavBar itself drops Home taps. The else branch
        // covers Home and any other NavBarItem.
        BottomNavBar(
            modifier = Modifier
                .constrainAs(ref = bottomNavigationView, constrainBlock = {
                    linkTo(start = parent.start, end = parent.end)
                    bottom.linkTo(parent.bottom)
                }),
            activeItem = NavBarItem.Home
        ) { navItem ->
            when (navItem) {
                // Settings and Photo taps reach this point only after the interstitial counter has
                // called back.
                NavBarItem.Settings -> onClickSettings?.invoke()
                NavBarItem.Photo -> onClickPhotos?.invoke()
                else -> Unit
            }
        }

    }
}

/**
 * Stateful overload. It reads state from the view models, keeps the dialog flags, and maps each
 * callback of the stateless HomeScreen to a view model call or a navigation action. By default
 * both view models come from hiltViewModel for the current owner.
 */
@Composable
fun HomeScreen(
    modifier: Modifier = Modifier,
    navActions: RingtoneNavigationActions,
    homeViewModel: HomeViewModel = hiltViewModel(),
    adsViewModel: AdsViewModel = hiltViewModel()
) {
    // The context is used for media loading, editing, playback and settings actions in the
    // callbacks below.
    val context = LocalContext.current
    // The activity is needed by the consent form and by the rewarded ad flow.
    val activity = LocalActivity.current
    // The list starts as null until the LiveData emits. The stateless screen reads null as not yet
    // loaded.
    val ringtonesData by homeViewModel.ringtonesData.observeAsState(null)
    // The player state falls back to IsIdle both as the initial value and, below, when the
    // observed value is null.
    val playerState by homeViewModel.playerState.observeAsState(PlayerState.IsIdle)
    // Id of the ringtone that the player currently holds. The play/pause callback compares it to
    // decide whether to tear the player down.
    val currentRingId by homeViewModel.currentRingId.observeAsState(null)

    // Passed on as isEarned. It is set to true from onAdShow, and its setter is also given to
    // unlockAndSetRingtone.
    var rateUsDialog by remember { mutableStateOf(false) }
    // Kept as a MutableState object, not a delegate, so unlockAndSetRingtone can write to it. The
    // unlock dialog shows it as loading, and cancelling resets it.
    val videoUnlocked = remember { mutableStateOf(false) }
    // Controls the unlock dialog. It opens from onAdShow and closes through the setters given to
    // the dialog actions.
    var showUnlockDialog by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // This call sits in the composable body, not inside an effect, so it runs on every
    // recomposition of this function.
    homeViewModel.subscribeToRingtonesData()
    // Keyed on Unit, so the rewarded ad load and the onboarding counter increment run once each
    // time this screen enters composition, not on recompositions.
    LaunchedEffect(Unit) {
        adsViewModel.loadRewardedAd()
        Application.incrementOnboardData()
    }

    // After a successful update, a form is requested only when the SDK reports one is available.
    // loadAndShowConsentFormIfRequired then decides whether it is shown.
    val consentInfoUpdated = ConsentInformation.OnConsentInfoUpdateSuccessListener {
        if (Application.consentInformation.isConsentFormAvailable) {
            // Form is available — load and show it
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
                Log.e("UMP", "Failed to load form: ${formError?.message}")
            }
        }
    }

    // Failures are only logged; the screen carries on without consent info.
    val onFailure = ConsentInformation.OnConsentInfoUpdateFailureListener { error ->
        Log.e("UMP", "Consent error: ${error.message}")
    }

    // Like the subscription above, this request sits directly in the body, so it is issued again
    // on each recomposition.
    Application.consentInformation.requestConsentInfoUpdate(
        activity,
        Application.consentParams,
        consentInfoUpdated,
        onFailure
    )

    // The premium check comes after the effect and the consent request, and the early return skips
    // the home layout. The flag is true when the onboarding count is above 1: a count of 2 gives
    // true and 1 gives false.
    if (!Application.isPurchased && Application.isPremiumNeeded) {
        navActions.navigateToPremium(Application.getOnboardCountData() > 1)
        return
    }

    // The playerState fallback to IsIdle covers a null LiveData value.
    HomeScreen(
        modifier = modifier,
        playerState = playerState ?: PlayerState.IsIdle,
        currentId = currentRingId,
        isEarned = rateUsDialog,
        ringtoneList = ringtonesData,
        isRateUsNeeded = {  Application.isRateUsNeeded  },
        onCreateClick = {
            if (!Application.isPurchased && (ringtonesData?.size ?: 0) >= 3) {
                // Without a purchase, the user is sent to premium once 3 or more ringtones exist;
                // 2 saved ringtones still allow creating, and a null list counts as 0.
                navActions.navigateToPremium(false)
            } else {
                // Old sounds are cleared before the bundled standard ring is loaded as the
                // starting audio. The callback gets the new id, which is converted to Int for the
                // editor route.
                homeViewModel.cleanSounds()
                homeViewModel.onRawMediaSelected(context,
                    R.raw.standart_ring, "Standard Ring",
                    callback = { id ->
                        navActions.navigateToEditor(id.toInt())
                    })
            }

        },
        onSetAsRingtoneClick = { _, extPath, type ->
            homeViewModel.setAsDefRingtone(extPath, type)
        },
        onEditClick = { id, contentPath, name ->
           homeViewModel.editRingtone(context, id, contentPath, name) { ringId ->
               navActions.navigateToEditor(ringId.toInt(), ringName = name.orEmpty())
            }
        },
        onPlayPauseClick = { path, id ->
            if (currentRingId != id)
                homeViewModel.destroyPlayer()
            homeViewModel.onPlayPauseRingtone(context, path = path.orEmpty(), id = id)
        },
        onRateUs = { rate ->
            Application.isRateUsNeeded = false
            if (rate > 3) {
                // Any rating first clears isRateUsNeeded so the prompt is not offered again. Only
                // ratings above 3, that is 4 or 5, start the Rate settings action.
                homeViewModel.proceedSettingsItem(context, SettingsItemType.Rate)
            }
        },
        onAdShow = {
            if (!rateUsDialog && !Application.isPurchased) {
                // With no reward earned yet and no purchase, the unlock dialog opens.
                showUnlockDialog = true
            } else {
                // Otherwise the flag is set to true, so once it is true every later call takes
                // this branch.
                rateUsDialog = true
            }
        },
        onCancelRateUs = { Application.isRateUsNeeded = false },
        onClickSettings = { navActions.navigateToSettings() },
        onClickPhotos = { navActions.navigateToPhotos() },
        onRemove = { id: Int, name: String, path: String -> homeViewModel.removeRingtone(id, name, path) }
    )
    // onPurchase hands a setter for showUnlockDialog to requestPhotoUnlock. onWatchAd hands over
    // the ads view model, the activity, the loading state, both setters, the coroutine scope and
    // the context to unlockAndSetRingtone.
    if (showUnlockDialog) {
        UnlockPhotoDialogue(
            title = "Set Your Ringtone!",
            message = "Watch a short video to set the ringtone for free.",
            onPurchase = { requestPhotoUnlock(navActions, unlockDialog = { showUnlockDialog = it }) },
            onWatchAd = { unlockAndSetRingtone(adsViewModel, activity, videoUnlocked, { showUnlockDialog = it }, { rateUsDialog = it }, scope, context) },
            loading = videoUnlocked.value,
            onCancel = { videoUnlocked.value = false; showUnlockDialog = false }
        )
    }
}

// A ringtone row with swipe-to-delete, play/pause, install and edit actions.
@Composable
fun RingtoneItem(
    title : String,
    size : String,
    duration : String,
    isPlaying : Boolean,
    onRemove: () -> Unit,
    allowSetRingtone: Boolean,
    onPlayPauseClick: () -> Unit,
    onSetRingtoneClick: (SetAsType) -> Unit,
    onEditClick : () -> Unit,
    onAdClick: () -> Unit,
    modifier: Modifier = Modifier
    ) {

    // The context is used by the permission dialog and by the install action.
    val context = LocalContext.current;
    // Flag for the permission dialog. It is passed into RingtoneItemSetRingtoneAction, which gets
    // the state object itself.
    val showPermissionDialog = remember { mutableStateOf(false) }
    // Flag for the set-ringtone dialog. It is also passed as a state object to
    // RingtoneItemSetRingtoneAction.
    val showSetRingtoneDialog = remember { mutableStateOf(false) }
    val density = LocalDensity.current
    // Resting color of the row. The next line rewrites it on each recomposition: Gray600 while
    // playing, transparent otherwise.
    val defBgColor = remember { mutableStateOf(Gray600) }

    if (isPlaying)  defBgColor.value = Gray600 else defBgColor.value = Color.Transparent
    // Horizontal offset of the row in pixels. Drags keep it at zero or below, so the row only
    // slides left.
    val offsetX = remember { mutableFloatStateOf(0f) }
    // Color used while the row is shifted. It copies the resting color only on first composition,
    // and later updates come from the drag handlers.
    val bgColor = remember { mutableStateOf(defBgColor.value) }
    // Delete box width in pixels, measured by onGloballyPositioned. It starts at 0, and while it
    // is 0 no drag step can move the row.
    val deleteBoxWidth = remember { mutableFloatStateOf(0f) }
    // Drag offsets are divided by this 120 dp width, and only the sign of the result picks the
    // color.
    val maxWidth = 120.dp;
    // Rows swiped further left than this stay open after the drag ends
    val removeThreshold = 0.6f * maxWidth;

    // The submit action opens the system settings through RingtoneSetterManager and then closes
    // this dialog.
    if (showPermissionDialog.value){
        FullScreenDialog(
            title = "Permission Requested.",
            message = "Please allow installation of this ringtone as your default.",
            submitText = "Submit",
            onCancel = { showPermissionDialog.value = false }) {
            RingtoneSetterManager.launchSettings(context)
            showPermissionDialog.value = false
        }
    }

    // The dialog appears only if allowSetRingtone is also true. Otherwise the flag can be true
    // while nothing is shown.
    if (showSetRingtoneDialog.value && allowSetRingtone){
            SetRingtoneDialog(
                title = title,
                isPlaying = isPlaying,
                duration = duration,
                onCancel = { showSetRingtoneDialog.value = false },
                onSubmit = { setAsType ->
                    onSetRingtoneClick(setAsType)
                    showSetRingtoneDialog.value = false},
                onPlayClick = { onPlayPauseClick() }
            )
        }

    // offset comes before background, so the rounded background moves with the row. The background
    // shows the resting color at offset 0 and bgColor while the row is shifted.
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp)
            .offset {
                IntOffset(
                    offsetX.floatValue.toInt(), 0
                )
            }
            .background(
                color = if (offsetX.floatValue == 0F) defBgColor.value else bgColor.value,
                RoundedCornerShape(16.dp)
            )
            .padding(horizontal = 16.dp)
            .pointerInput(Unit) {
                // The handler is keyed on Unit and created once; it reads state objects, so it
                // always sees current values. Each drag step is added only if the new absolute
                // offset stays below the delete box width: with a 300 px box, a further -20 px
                // step from -290 px is dropped. Any negative offset paints Primary700, and a
                // positive offset is reset to 0.
                detectHorizontalDragGestures(
                    onDragEnd = {
                        if (!(offsetX.floatValue < -removeThreshold.toPx())) {
                            bgColor.value = defBgColor.value
                            offsetX.floatValue = 0f
                        }
                    },

                    onDragCancel = {
                        if (!(offsetX.floatValue < -removeThreshold.toPx())) {
                            // A cancelled drag follows the same rule as a finished one, so a
                            // cancelled gesture cannot leave the row half open below the
                            // threshold.
                            bgColor.value = defBgColor.value
                            offsetX.floatValue = 0f
                        }
                    },
                    onHorizontalDrag = { change, dragAmount ->
                        if (abs(offsetX.floatValue + change.positionChange().x) < deleteBoxWidth.floatValue)
                            offsetX.floatValue = offsetX.floatValue + change.positionChange().x
                        val fraction =
                            offsetX.floatValue / maxWidth.toPx()

                        bgColor.value = if (fraction < 0) {
                                // Any left shift, even 1 px, switches to the Primary700 highlight.
                                Primary700
                            } else defBgColor.value

                        if (offsetX.floatValue > 0) offsetX.floatValue = 0f
                    })
            }
    ) {
        // The references place the play icon, the details, the action buttons and the delete box
        // in one row.
        val (playpause, songDetails, actionsBtn, deleteBtn) = createRefs()

        // One interaction source is shared by the play, details, install and edit targets, and
        // each sets indication to null.
        val interactionSource = remember { MutableInteractionSource() }
        // The play icon is vertically centered at the start. The icon shows stop while isPlaying
        // is true.
        Box(
            modifier = Modifier
                .constrainAs(playpause) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
                .clickable(indication = null, interactionSource = interactionSource, onClick = {
                    onPlayPauseClick()
                })) {
            Image(
                painter = painterResource(if (isPlaying) R.drawable.stop_circle_icon else R.drawable.play_circle_icon),
                contentDescription = "Play/Pause button icon"
            )
        }

        // Tapping the title area also toggles playback. Its width fills the space between the play
        // icon and the action buttons, so a long title is cut with an ellipsis instead of pushing
        // the buttons aside.
        Column(
            modifier = Modifier
                .padding(start = 16.dp)
                .padding(vertical = 12.dp)
                .constrainAs(songDetails) {
                    start.linkTo(playpause.end)
                    end.linkTo(actionsBtn.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.fillToConstraints
                }
                .clickable(indication = null, interactionSource = interactionSource, onClick = {
                    onPlayPauseClick()
                })


        ) {
            Text(
                text = title, modifier = Modifier.padding(bottom = 8.dp, end = 16.dp),
                color = Color.White,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // The size gets a Kb suffix, and a bullet separates it from the duration, for example
            // 512Kb • 0:30.
            Text(text = size + "Kb \u2022 " + duration, color = Color.Gray)
        }

        // The install and edit buttons are pinned to the end of the row and vertically centered.
        Row(modifier = Modifier.constrainAs(actionsBtn) {
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }) {

         // RingtoneItemSetRingtoneAction returns a function that the trailing () calls right away
         // on each tap. It receives onAdClick and both dialog state objects.
         Column(modifier = Modifier
             .padding(start = 8.dp)
             .clickable(
                 indication = null,
                 interactionSource = interactionSource,
                 onClick = {
                     RingtoneItemSetRingtoneAction(
                         context,
                         onAdClick,
                         showSetRingtoneDialog,
                         showPermissionDialog
                     )()
                 }

             ),
             horizontalAlignment = Alignment.CenterHorizontally) {
             Image(
                 painter = painterResource(id = R.drawable.notifications_icon),
                 contentDescription = "install icon"
             )
             Text(text = stringResource(id = R.string.install_title), color = Color.Gray)
         }

         // The edit handler is built the same way, from onEditClick, and called immediately.
         Column(
             modifier = Modifier
                 .padding(start = 32.dp, end = 4.dp)
                 .clickable(
                     indication = null,
                     interactionSource = interactionSource,
                     onClick = {
                         RingtoneItemEditAction(
                             onEditClick
                         )()
                     }
                 ),
             horizontalAlignment = Alignment.CenterHorizontally
         ) {
             Image(
                 painter = painterResource(id = R.drawable.edit_icon),
                 contentDescription = "edit icon"
             )
             Text(text = stringResource(id = R.string.edit_title), color = Color.Gray)
         }
        }

        // The delete box sits to the right of the action buttons and matches their height. It is
        // painted only while the row is shifted left.
        Column(modifier = Modifier
            .background(
                color = if (offsetX.floatValue < 0f) bgColor.value else Color.Transparent,
                RoundedCornerShape(topEnd = 16.dp, bottomEnd = 16.dp)
            )
            .padding(start = 32.dp, end = 16.dp)
            .constrainAs(deleteBtn) {
                top.linkTo(actionsBtn.top)
                start.linkTo(actionsBtn.end)
                end.linkTo(parent.end)
                height =
                    Dimension.fillToConstraints
                bottom.linkTo(actionsBtn.bottom)
                width =
                    Dimension.wrapContent
            }
            .onGloballyPositioned {
                // The width is stored in pixels, the same unit as the offset, so the drag step
                // check can compare the two directly.
                deleteBoxWidth.floatValue = it.size.width.toFloat()
            }
            .clickable(
                onClick = RemoveSwipeAction(
                    onRemove,
                    defBgColor,
                    bgColor,
                    offsetX
                )
            ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // RemoveSwipeAction is called during composition to build the click handler, and it
            // gets onRemove and the three row state holders.
            Image(
                painter = painterResource(id = R.drawable.delete_icon),
                contentDescription = "delete icon"
            )
            Text(text = stringResource(id = R.string.delete_title), color = Primary300)
        }

    }
}

/**
 * All defaults are used, so the list is null: neither the empty state nor a list is drawn.
 */
@Preview(name = "Tablet Portrait", device = "spec:width=1280dp,height=800dp,dpi=240", showBackground = true)
@Composable
private fun TabletPortraitPreview() {
    AnytunzRingtonesTheme {
        HomeScreen(
        )
    }
}

/**
 * An empty list is passed, so this preview shows the Lottie empty state.
 */
@Preview
@Composable
private fun PortraitPreview() {
    AnytunzRingtonesTheme {
        HomeScreen(
            modifier = Modifier,
            ringtoneList = emptyList(),
            playerState = PlayerState.IsIdle,
            currentId = null,
            onCreateClick = {},
            onEditClick = { _, _, _ -> },
            onPlayPauseClick = { _, _ -> },
            onRemove = { _, _, _ -> },
            isEarned = false,
            onClickPhotos = {},
        )
    }
}
