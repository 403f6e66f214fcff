package com.sollano.anytunzringtones.ui.editor

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import best.create.ringtone.maker.audio.mp3.converter.garage.R
import com.airbnb.lottie.LottieCompositionResult
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieAnimationState
import com.sollano.anytunzringtones.ui.home.PlayerState
import com.sollano.anytunzringtones.ui.theme.gray100
import com.sollano.anytunzringtones.ui.theme.gray200
import com.sollano.anytunzringtones.ui.theme.grayTransparent
import com.sollano.anytunzringtones.ui.theme.primary300
import com.sollano.anytunzringtones.ui.theme.typography
import kotlinx.coroutines.channels.Channel

internal class EditorScreenConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<ConstrainedLayoutReference?>,
    private val end: MutableState<ConstrainedLayoutReference?>,
    private val isFirstLaunch: () -> Boolean,
    private val incrementLaunch: () -> Unit,
    private val onSaveClick: (String, String) -> Unit,
    private val playerProgress: Int,
    private val playerState: PlayerState,
    private val showCancelDialog: MutableState<Boolean>,
    private val isOnlySaveRateDialogVisible: MutableState<Boolean>,
    private val getFullDuration: () -> Float,
    private val isTablet: Boolean,
    private val onNameChanged: (String) -> Unit,
    private val ringNameTxt: MutableState<String>,
    private val context: Context,
    private val activeId: Int,
    private val soundRows: List<EditorSoundUiState>,
    private val onMediaSelected: (Uri, String) -> Unit,
    private val onRawMediaSelected: (Uri, String, String?) -> Unit,
    private val onActiveTrackChanged: (Int) -> Unit,
    private val getTrackData: (Int) -> EditorTrack?,
    private val onNeededDurationChanged: (Int, Float) -> Unit,
    private val onStartOffsetChanged: (Int, Float) -> Unit,
    private val onStartSecondsChanged: (Int, Float) -> Unit,
    private val updateNeeded: MutableState<Boolean>,
    private val onTrackingProgress: (Float) -> Unit,
    private val onPlayerSickTo: (Float) -> Unit,
    private val onFadeInChanged: (Float) -> Unit,
    private val onClickPlay: () -> Unit,
    private val onFadeOutChanged: (Float) -> Unit,
    private val onRemoveTrack: () -> Unit,
    private val isEarned: Boolean,
    private val isRateDialogVisible: MutableState<Boolean>,
    private val showSetRingtoneDialog: MutableState<Boolean>,
    private val showUnlockPopup: MutableState<Boolean>,
    private val showPermissionRingtoneDialog: MutableState<Boolean>,
    private val preloaderLottieComposition: LottieCompositionResult,
    private val preloaderProgress: LottieAnimationState,
) {
    @Composable
    operator fun invoke() {
        // Writes the tracker state each time this content composes, so anything reading it is tied
        // to this composition pass.
        contentTracker.value = Unit;
        // Moves the source from Unknown to Content only once. Any other value already set is left
        // as it is.
        if (compositionSource.value == CompositionSource.Unknown){ compositionSource.value = CompositionSource.Content }
        // Clears the refs from the previous pass so that createRefs below hands out a fresh set on
        // every composition instead of piling up references.
        scope.reset()
        with(scope) {
            val (topBar, titleEditor, saveTitle, layoutProgress) = createRefs()

            // This source is also passed into EditorLayoutContent, so presses on Save and whatever
            // uses it there share one interaction stream.
            val saveTitleInteractionSource = remember { MutableInteractionSource() }
            // Built once with no keys. Later compositions keep the first lambda, which holds the
            // first showCancelDialog state object.
            val onCancelClick = remember { openCancelDialog(showCancelDialog) }
            Text(
                text = stringResource(id = R.string.cancel_title),
                modifier = Modifier
                    .constrainAs(topBar) {
                        start.linkTo(titleEditor.end, 24.dp)
                    }
                    .padding(start = 16.dp)
                    .clickable(onClick = onCancelClick),
                color = gray100,
                fontWeight = FontWeight(600),
                style = typography.bodyLarge
            )

            Text(
                text = stringResource(id = R.string.editor_title),
                modifier = Modifier
                    .constrainAs(titleEditor) {
                        // The title's top sits 24.dp below the top of the Cancel text.
                        top.linkTo(topBar.top, 24.dp)
                        end.linkTo(saveTitle.start)
                        start.linkTo(topBar.end)
                    }
                    .padding(end = 16.dp),
                color = gray200,
                fontWeight = FontWeight(600),
                style = typography.titleLarge
            )

            // Rebuilt only when one of the three callbacks changes. isOnlySaveRateDialogVisible is
            // not a key, so the lambda keeps the first state object it captured.
            val onSaveTitleClick = remember(isFirstLaunch, incrementLaunch, onSaveClick) { saveClick(isFirstLaunch, incrementLaunch, onSaveClick, isOnlySaveRateDialogVisible) }
            Text(
                text = stringResource(id = R.string.save_title),
                modifier = Modifier
                    .constrainAs(saveTitle) {
                        // Save lines up with the title's top edge and is pinned to the parent's
                        // end.
                        top.linkTo(titleEditor.top)
                        end.linkTo(parent.end)
                    }
                    .padding(end = 16.dp)
                    .clickable(
                        interactionSource = saveTitleInteractionSource,
                        indication = null,
                        onClick = onSaveTitleClick
                    ),
                color = primary300,
                fontWeight = FontWeight(600),
                style = typography.bodyLarge
            )

            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(layoutProgress) {
                        // The 16.dp margin plus the 16.dp top padding below leave 32.dp between
                        // the title's bottom and the editor content.
                        top.linkTo(titleEditor.bottom, 16.dp)
                    }
                    .padding(top = 16.dp)
            ) {
                EditorLayoutContent(
                    playerProgress,
                    playerState,
                    getFullDuration,
                    isTablet,
                    onNameChanged,
                    ringNameTxt,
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
                    onPlayerSickTo,
                    onFadeInChanged,
                    saveTitleInteractionSource,
                    onClickPlay,
                    onFadeOutChanged,
                    onRemoveTrack,
                    isFirstLaunch,
                    incrementLaunch,
                    isEarned,
                    isRateDialogVisible,
                    showSetRingtoneDialog,
                    showUnlockPopup,
                    showPermissionRingtoneDialog
                )
            }

            // Full-screen preloader that swallows clicks while the track is loading or downloading
            if ((playerProgress == 0 && playerState == PlayerState.IsLoading) || playerState == PlayerState.IsDownloading){
                // Remembered inside the condition, so it is dropped when the overlay hides and a
                // new one is made when it shows again.
                val overlayInteractionSource = remember { MutableInteractionSource() }
                // The clickable with an empty handler and no indication takes every touch, so
                // nothing in the editor underneath reacts while the preloader shows, and no ripple
                // appears.
                Box(modifier =
                Modifier
                    .fillMaxSize()
                    .background(grayTransparent)
                    .clickable(
                        interactionSource = overlayInteractionSource,
                        indication = null,
                        onClick = remember { {} }
                    ), contentAlignment = Alignment.TopStart
                ) {
                    LottieAnimation(
                        composition = preloaderLottieComposition.value,
                        progress = preloaderProgress.value,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Fit
                    )
                }
            }
        }

        // SideEffect runs after each successful composition, so the start and end refs and the
        // channel are handed over only once this pass's constraints exist.
        SideEffect {
            constraintLayoutSideEffect(scope, start, end, channel)
        }

    }
}
