package com.sollano.anytunzringtones.ui.home

import android.app.Activity
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.core.app.ActivityCompat
import best.create.ringtone.maker.audio.mp3.converter.garage.R
import com.sollano.anytunzringtones.Application
import com.sollano.anytunzringtones.ui.theme.AnytunzRingtonesTheme
import com.sollano.anytunzringtones.utils.AdsViewModel
import com.sollano.anytunzringtones.utils.RingtoneNavigationActions
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * Stateful entry point that collects the view model's state and forwards it, with the click
 * handlers, to the stateless HomeScreen overload.
 */
@Composable
fun HomeScreen(
    modifier: Modifier = Modifier,
    actions: RingtoneNavigationActions,
    homViewModel: HomeViewModel = koinViewModel(),
    adsViewModel: AdsViewModel = koinViewModel()
) {
    val ringtones by homViewModel.ringtones.collectAsState()
    val playerState by homViewModel.playerState.collectAsState()
    val selectedId by homViewModel.selectedId.collectAsState()
    val isPurchased = homViewModel.isPurchased.collectAsState().value

    val scope = rememberCoroutineScope()
    // Saveable so the premium dialog and the post-ad flag survive a configuration change; loading
    // uses plain remember and resets to false.
    var showPremium by rememberSaveable { mutableStateOf(false) }
    var rewderd by rememberSaveable { mutableStateOf(false) }
    val context = LocalContext.current
    var loading by remember { mutableStateOf(false) }
    val activity = LocalActivity.current as? ComponentActivity

    // Keyed on Unit, so data and subscription are refreshed once per entry into composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        homViewModel.refreshData(context)
        homViewModel.checkSubscription(context)
    }

    if (showPremium) {
        // The first lambda starts a purchase; the second closes the dialog before navigating to
        // the premium screen.
        PremiumDialog(
            { startAnonymousPurchase(context) },
            { showPremium = false; actions.navigateToPremium(false) })
    }
    if (loading) {
        DialogServiceInfo()
    }

    // After the rewarded ad was shown, open photos once image access is granted
    if (rewderd) {
        // This check runs in composition, so while rewderd stays true it repeats on every
        // recomposition, such as after returning from the settings page.
        if (ActivityCompat.checkSelfPermission(
                context,
                android.Manifest.permission.READ_MEDIA_IMAGES
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            actions.navigateToPhotos()
            rewderd = false
        } else {
            scope.launch {
                if (checkPermission(CAPMODE.MEDIA_IMAGES, context)) {
                    actions.navigateToPhotos()
                    rewderd = false
                } else {
                    // App settings are opened only when no rationale is due; otherwise only the
                    // toast is shown.
                    if (shouldShowRequestPermissionRationale(android.Manifest.permission.READ_MEDIA_IMAGES)) {
                        showToast(context,R.string.enable_storage)
                    } else {
                        openAppPermissions(activity)
                        showToast(context,R.string.enable_storage)
                    }
                }
            }
        }
    }

    HomeScreen(
        modifier = modifier,
        playerState = playerState,
        selectedId = selectedId,
        isPurchased = isPurchased,
        ringtones = ringtones,
        onCreateClick = {
            if (!Application.isPurchased && (ringtones?.size ?: 0) >= 3) {
                // Without a purchase, a fourth ringtone is blocked: a size of 3 or more goes to
                // premium, and a null list counts as 0.
                actions.navigateToPremium(false)
            } else {
                // Existing sounds are cleared before the bundled standard ring is loaded, and the
                // editor opens with the id of the saved clip.
                homViewModel.cleanSounds()
                homViewModel.onRawMediaSelected(context,
                    R.raw.standart_ring, "Standard Ring",
                    onAudioSaved = { id ->
                        actions.navigateToEditor(id.toInt())
                    })
            }

        },

        onEditClick = { id, contentPath, name ->
           homViewModel.editRingtone(context, id, contentPath, name) { ringId ->
               actions.navigateToEditor(ringId.toInt(), navigationIcon = name.orEmpty())
            }
        },
        onPlayPauseClick = { uri, id ->
            if (selectedId != id)
                homViewModel.destroyPlayer()
            homViewModel.onPlayPauseRingtone(context, audioPath = uri.orEmpty(), selectRingTone = id)
        },
        onItemClick = { id, uri, name -> },
        onPlayingSeek = { progress, total, id -> },
        onSeek = { progress, total, id ->
            homViewModel.onSeekBarChanged(context, progress.toLong(), id)

        },
        onPlayerClose = {
            homViewModel.destroyPlayer()
        },
        onDeleteClick = { id, uri, name ->
            homViewModel.onDeleteRingtone(context, id, uri) {
                // The player is initialized again once the delete completes.
                homViewModel.initializePlayer(context)
            }
        },
        onActionButtonClick = {
            actions.navigateToRingtones()
        },

        onIconPhone = {
            startAnonymousPurchase(context)
        },

        onIconPhoto = {
            if (isPurchased) {
                actions.navigateToPhotos()
            } else {
                // The service dialog stays up until an ad callback sets loading back to false.
                loading = true
                // Only onAdShown sets rewderd, so a failed ad never opens photos.
                adsViewModel.showRewardedVideoForPhotos(activity as Activity,
                    onAdShown = {
                        loading = false
                        showPremium = false
                        rewderd = true
                    },
                    onAdFailedToShow = {

                        loading = false
                        showPremium = false
                    },
                    onAdDismissed = {
                        scope.launch {
                            // Dismissed and loaded both report missing image access, then hide the
                            // service dialog.
                            if (!checkPermission(CAPMODE.MEDIA_IMAGES, context)) {
                                showToast(context,R.string.enable_storage)
                            }
                            loading = false
                        }
                    },
                    onAdLoaded = {
                        scope.launch {
                            if (!checkPermission(CAPMODE.MEDIA_IMAGES, context)) {
                                showToast(context,R.string.enable_storage)
                            }
                            loading = false
                        }
                    })
            }

        },

        onIconZipper = {
            if (isPurchased) {
                actions.navigateToFileZipper()
            } else {
                // Without a purchase, the zipper opens the premium dialog instead.
                showPremium = true
            }

        },
    )
}

@Preview
@Composable
private fun PortraitPreview() {
    AnytunzRingtonesTheme {
        HomeScreen(
            modifier = Modifier,
            ringtones = emptyList(),
            playerState = PlayerState.Idle,
            selectedId = null,
            onCreateClick = {},
            onEditClick = { _, _, _ -> },
            onPlayPauseClick = { _, _ -> },
            onDeleteClick = { _, _, _ -> },
            onItemClick = { _, _, _ -> },
            onPlayingSeek = { _, _, _ -> },
            onSeek = { _, _, _ -> },
            onPlayerClose = {},
            onActionButtonClick = {},
            isPurchased = false,
            onIconPhone = {},
            onIconPhoto = {},
            onIconZipper = {},
        )
    }
}
