/*
 * Builds the ringtone editor screen in Compose on ConstraintLayout; the suppression turns off the
 * compiler's visibility errors for library members hidden from this module. Each class is a
 * callable whose composable invoke writes contentTracker, resets its ConstraintLayoutScope,
 * creates references and places children with constrainAs; the two internal classes then publish
 * the constraints after composition. EditorScreenConstraintLayoutContent draws the header and a
 * loading overlay and nests EditorLayoutContent: name field, sound-row timeline with a draggable
 * indicator, progress label and buttons. EditorAnimatedLayoutContent lays out a similar body in
 * one scope. Progress and player state arrive as plain values; the name and dialog flags are
 * MutableState shared with the caller.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.sollano.anytunzringtones.ui.editor

import android.content.Context
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet
import best.create.ringtone.maker.audio.mp3.converter.garage.R
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieAnimationState
import com.airbnb.lottie.compose.LottieCompositionResult
import com.sollano.anytunzringtones.Application
import com.sollano.anytunzringtones.data.local.models.SoundModel
import com.sollano.anytunzringtones.ui.home.FullScreenDialog
import com.sollano.anytunzringtones.ui.home.PlayerState
import com.sollano.anytunzringtones.ui.home.SetAsType
import com.sollano.anytunzringtones.ui.theme.FirstGradient
import com.sollano.anytunzringtones.ui.theme.Gray100
import com.sollano.anytunzringtones.ui.theme.Gray200
import com.sollano.anytunzringtones.ui.theme.Gray300
import com.sollano.anytunzringtones.ui.theme.Gray500
import com.sollano.anytunzringtones.ui.theme.Gray700
import com.sollano.anytunzringtones.ui.theme.PlayIndicatorWithAlpha
import com.sollano.anytunzringtones.ui.theme.Primary200
import com.sollano.anytunzringtones.ui.theme.SecondGradient
import com.sollano.anytunzringtones.ui.theme.GrayTransparent
import com.sollano.anytunzringtones.ui.theme.Primary300
import com.sollano.anytunzringtones.ui.theme.Typography
import com.sollano.anytunzringtones.utils.TrackData
import com.sollano.anytunzringtones.utils.formatProgress
import com.sollano.anytunzringtones.utils.getDefSounds
import com.sollano.anytunzringtones.utils.isGestureNavigationEnabled
import kotlinx.coroutines.channels.Channel

/**
 * Composes the editor's outer ConstraintLayout content: a Cancel, title and Save header, a nested
 * ConstraintLayout holding EditorLayoutContent, and a loading overlay drawn on top. The first six
 * parameters are the layout plumbing (tracker, composition source, scope, channel and the start
 * and end constraint sets). The rest feed the header, the overlay or EditorLayoutContent. Every
 * input is a fixed constructor value, so a change reaches the screen only when a new instance is
 * invoked.
 */
internal class EditorScreenConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isFirstLaunch: () -> Boolean,
    private val markFirstLaunchDone: (() -> Unit)?,
    private val onSaveClick: ((Boolean, SetAsType?) -> Unit)?,
    private val playerProgress: Int,
    private val playerState: PlayerState,
    private val showCancelDialog: MutableState<Boolean>,
    private val isOnlySaveRateDialogVisible: MutableState<Boolean>,
    private val getFullDuration: (() -> Int?)?,
    private val isTablet: Boolean,
    private val onNameChanged: ((String) -> Unit)?,
    private val ringNameTxt: MutableState<String>,
    private val context: Context,
    private val activeId: Int,
    private val soundRows: List<SoundModel>?,
    private val onMediaSelected: ((Uri, Boolean) -> Unit)?,
    private val onRawMediaSelected: ((Int, String, Boolean) -> Unit)?,
    private val onActiveTrackChanged: ((Int?) -> Unit)?,
    private val getTrackData: ((Int) -> TrackData?)?,
    private val onNeededDurationChanged: ((Int, Int) -> Unit)?,
    private val onStartOffsetChanged: ((Int, Int) -> Unit)?,
    private val onStartSecondsChanged: ((Int, Int) -> Unit)?,
    private val updateNeeded: MutableState<Boolean>,
    private val onTrackingProgress: ((Boolean) -> Unit)?,
    private val onPlayerSeekTo: ((Int) -> Unit)?,
    private val onFadeInChanged: ((Int) -> Unit)?,
    private val onClickPlay: (() -> Unit)?,
    private val onFadeOutChanged: ((Int) -> Unit)?,
    private val onRemoveTrack: (() -> Unit)?,
    private val isEarned: Boolean,
    private val isRateDialogVisible: MutableState<Boolean>,
    private val showSetRingtoneDialog: MutableState<Boolean>,
    private val showUnlockPopup: MutableState<Boolean>,
    private val showPermissionRingtoneDialog: MutableState<Boolean>,
    private val preloaderLottieComposition: LottieCompositionResult,
    private val preloaderProgress: LottieAnimationState,
) {
    // Each call runs in a fixed order: write the tracker, settle the composition source, reset the
    // scope, create references and compose the children, then publish the constraints in a
    // SideEffect once the composition has been applied.
    @Composable
    operator fun invoke() {
        // Written at the start of every run, before the scope is touched; the value is always
        // Unit, so only the write itself carries meaning.
        contentTracker.value = Unit;
        // Only an Unknown source is replaced with Content; a source that is already set is left as
        // it is.
        if (compositionSource.value == CompositionSource.Unknown){ compositionSource.value = CompositionSource.Content }
        // Must run before createRefs, so the references below are created afresh for this pass
        // instead of continuing from the previous one.
        scope.reset()
        with(scope) {
            // Four references: the Cancel label, the screen title, the Save label and the nested
            // layout that holds the editor body.
            val (topBar, titleEditor, saveTitle, layoutProgress) = createRefs()

            // One interaction source is shared by the Save label and, through
            // EditorLayoutContent's clickInteractionSource, by the fade, undo and set-ringtone
            // buttons; it is remembered, so it survives recomposition.
            val saveTitleInteractionSource = remember { MutableInteractionSource() }
            // Remembered without keys, so the click action keeps the showCancelDialog state it was
            // built with on first composition, even if a later instance carries a different one.
            val onCancelClick = remember { ShowCancelDialog(showCancelDialog) }
            // Linked only to the parent's start, with no vertical link, so it sits at the top
            // edge; the 16dp start padding comes before clickable, so the tap area begins after
            // that padding.
            Text(
                text = stringResource(id = R.string.cancel_title),
                modifier = Modifier
                    .constrainAs(topBar) {
                        start.linkTo(parent.start)
                    }
                    .padding(start = 16.dp)
                    .clickable(onClick = onCancelClick),
                color = Gray100,
                fontWeight = FontWeight(600),
                style = Typography.bodyLarge
            )

            // Linked between the Cancel end and the Save start, so ConstraintLayout centres the
            // title in the gap between those two labels; its top sits 24dp below the top of
            // Cancel.
            Text(
                text = stringResource(id = R.string.editor_title),
                modifier = Modifier
                    .constrainAs(titleEditor) {
                        top.linkTo(topBar.top, 24.dp)
                        end.linkTo(saveTitle.start)
                        start.linkTo(topBar.end)
                    }
                    .padding(end = 16.dp),
                color = Gray200,
                fontWeight = FontWeight(600),
                style = Typography.titleLarge
            )

            // Keyed on the three callbacks, so a new SaveOrRateAction is built whenever any of
            // them changes; isOnlySaveRateDialogVisible is not a key, so the state object captured
            // first is kept.
            val onSaveTitleClick = remember(isFirstLaunch, markFirstLaunchDone, onSaveClick) { SaveOrRateAction(isFirstLaunch, markFirstLaunchDone, onSaveClick, isOnlySaveRateDialogVisible) }
            // Top-aligned with the title and pinned to the parent's end; the click shows no ripple
            // (indication null) and reports its presses to the shared interaction source.
            Text(
                text = stringResource(id = R.string.save_title),
                modifier = Modifier
                    .constrainAs(saveTitle) {
                        top.linkTo(titleEditor.top)
                        end.linkTo(parent.end)
                    }
                    .padding(end = 16.dp)
                    .clickable(
                        interactionSource = saveTitleInteractionSource,
                        indication = null,
                        onClick = onSaveTitleClick
                    ),
                color = Primary300,
                fontWeight = FontWeight(600),
                style = Typography.bodyLarge
            )

            // The 16dp margin below the title's bottom plus 16dp of inner top padding put the
            // editor body 32dp below the title. Only the top is linked, and fillMaxWidth gives the
            // layout the full width.
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(layoutProgress) {
                        top.linkTo(titleEditor.bottom, 16.dp)
                    }
                    .padding(top = 16.dp)
            ) {
                // A new EditorLayoutContent is built and invoked on every pass with this nested
                // scope as its scope. EditorNoOpAction fills its onHelpersChanged slot, and
                // contentTracker is the same tracker that the outer content writes.
                EditorLayoutContent(
                    contentTracker,
                    this,
                    EditorNoOpAction,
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
                    onPlayerSeekTo,
                    onFadeInChanged,
                    saveTitleInteractionSource,
                    onClickPlay,
                    onFadeOutChanged,
                    onRemoveTrack,
                    isFirstLaunch,
                    markFirstLaunchDone,
                    isEarned,
                    isRateDialogVisible,
                    showSetRingtoneDialog,
                    showUnlockPopup,
                    showPermissionRingtoneDialog
                )()
            }

            // Full-screen preloader that swallows clicks while the track is loading or downloading
            if ((playerProgress == 0 && playerState == PlayerState.IsLoading) || playerState == PlayerState.IsDownloading){
                // Shown for IsDownloading at any progress, and for IsLoading only while progress
                // is 0. For example, IsLoading with progress 0 shows the overlay, while IsLoading
                // with progress 12 does not.
                val overlayInteractionSource = remember { MutableInteractionSource() }
                // The Box has no constrainAs, so ConstraintLayout places it at the top-left
                // corner, and fillMaxSize then covers the whole layout. Its clickable, with a
                // remembered empty action and no indication, takes every tap, so the header and
                // editor controls underneath receive none.
                Box(modifier =
                Modifier
                    .fillMaxSize()
                    .background(GrayTransparent)
                    .clickable(
                        interactionSource = overlayInteractionSource,
                        indication = null,
                        onClick = remember { {} }
                    ), contentAlignment = Alignment.TopStart
                ) {
                    // The frame shown comes from preloaderProgress, which the caller drives; this
                    // call only draws it, scaled with Fit to the full overlay.
                    LottieAnimation(
                        composition = preloaderLottieComposition.value,
                        progress = preloaderProgress.value,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Fit
                    )
                }
            }
        }

        // Runs after this composition has been applied, when the scope holds every reference and
        // constraint set above, and passes the scope, start, end and channel to
        // EditorConstraintSetSender.
        SideEffect {
            EditorConstraintSetSender(scope, start, end, channel)()
        }

    }
}

/**
 * Content of the EditorScreen ConstraintLayout.
 */
class EditorLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val playerProgress: Int,
    private val playerState: PlayerState,
    private val getFullDuration: (() -> Int?)?,
    private val isTablet: Boolean,
    private val onNameChanged: ((String) -> Unit)?,
    private val ringNameTxt: MutableState<String>,
    private val context: Context,
    private val activeId: Int,
    private val soundRows: List<SoundModel>?,
    private val onMediaSelected: ((Uri, Boolean) -> Unit)?,
    private val onRawMediaSelected: ((Int, String, Boolean) -> Unit)?,
    private val onActiveTrackChanged: ((Int?) -> Unit)?,
    private val getTrackData: ((Int) -> TrackData?)?,
    private val onNeededDurationChanged: ((Int, Int) -> Unit)?,
    private val onStartOffsetChanged: ((Int, Int) -> Unit)?,
    private val onStartSecondsChanged: ((Int, Int) -> Unit)?,
    private val updateNeeded: MutableState<Boolean>,
    private val onTrackingProgress: ((Boolean) -> Unit)?,
    private val onPlayerSeekTo: ((Int) -> Unit)?,
    private val onFadeInChanged: ((Int) -> Unit)?,
    private val clickInteractionSource: MutableInteractionSource,
    private val onClickPlay: (() -> Unit)?,
    private val onFadeOutChanged: ((Int) -> Unit)?,
    private val onRemoveTrack: (() -> Unit)?,
    private val isFirstLaunch: () -> Boolean,
    private val markFirstLaunchDone: (() -> Unit)?,
    private val isEarned: Boolean,
    private val isRateDialogVisible: MutableState<Boolean>,
    private val showSetRingtoneDialog: MutableState<Boolean>,
    private val showUnlockPopup: MutableState<Boolean>,
    private val showPermissionRingtoneDialog: MutableState<Boolean>
) {
    // Composes the editor body into the given scope. After composition it calls onHelpersChanged,
    // but only when the scope's helpersHashCode differs from the value read before this pass.
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Read before reset, so the check at the end can compare it with the value this pass
        // leaves behind.
        val helpersHashCode = scope.helpersHashCode
        // Must come after the hash is read and before createRefs, so the references below start
        // afresh.
        scope.reset()

        with(scope) {
            // References for the name block, the timeline, the progress text and the button block,
            // in top-to-bottom order.
            val (refTitle, refTimeline, refTimeText, refButtonRow) = scope.createRefs()

            // The empty constrainAs block registers refTitle without linking it, so the name block
            // sits at the top-left of the nested layout and serves only as the anchor for the
            // timeline.
            Column(
                modifier = Modifier.constrainAs(refTitle) { },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(id = R.string.ringtone_name_title),
                    modifier = Modifier.fillMaxWidth(),
                    color = Gray300,
                    textAlign = TextAlign.Center,
                    style = Typography.titleSmall
                )

                // onValueChange writes ringNameTxt first, so the field shows the edit at once, and
                // then notifies onNameChanged; the lambda is rebuilt only when onNameChanged
                // changes. On a tablet the field is 420dp wide: the 70dp side padding outside the
                // border leaves a 280dp bordered box, and the 12dp inner padding leaves a 256dp
                // text area. The decorationBox draws only the text field itself.
                BasicTextField(
                    value = ringNameTxt.value,
                    onValueChange = remember(onNameChanged) {
                        { value ->
                            ringNameTxt.value = value
                            onNameChanged?.invoke(value)
                        }
                    },
                    modifier = Modifier
                        .then(if (isTablet) Modifier.width(420.dp) else Modifier.fillMaxWidth())
                        .padding(horizontal = 70.dp, vertical = 6.dp)
                        .border(1.dp, Gray500, RoundedCornerShape(4.dp))
                        .padding(horizontal = 12.dp, vertical = 10.dp),
                    textStyle = Typography.titleSmall.copy(
                        color = Gray100,
                        textAlign = TextAlign.Center
                    ),
                    cursorBrush = SolidColor(Gray100),
                    singleLine = true,
                    decorationBox = { innerTextField -> innerTextField() }
                )
            }

            // True while the play indicator is being dragged
            val isDragging = remember { mutableStateOf(false) }
            // Progress shown while the player is idle, paused or being dragged
            val trackedProgress = remember { mutableIntStateOf(0) }

            // Copies every new playerProgress into trackedProgress, so the paused and idle display
            // follows the player, and a dragged value is overwritten by the next progress change.
            // The copy runs in a coroutine started after composition, so the composition that
            // first sees a new playerProgress still reads the old tracked value.
            LaunchedEffect(playerProgress) {
                trackedProgress.intValue = playerProgress
            }
            // Spans the parent through fillToConstraints and starts 16dp below the name block by
            // margin plus 16dp of inner padding, 32dp in all.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp)
                    .constrainAs(refTimeline) {
                        top.linkTo(refTitle.bottom, margin = 16.dp)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Two equal-weight labels split the row: one is aligned left with 16dp start
                // padding and one right with 16dp end padding. Both texts are literals.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 4.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = "0:00",
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = 16.dp),
                        color = Gray200,
                        textAlign = TextAlign.Start,
                        style = Typography.bodyMedium
                    )
                    Text(
                        text = "0:30",
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = 16.dp),
                        color = Gray200,
                        textAlign = TextAlign.End,
                        style = Typography.bodyMedium
                    )
                }

                // Converts the measured pixel width to dp in the positioning callback below.
                val density = LocalDensity.current
                // Read on each composition; it decides whether the timeline keeps its full width
                // and where the indicator's lowest position lies (4dp with gesture navigation,
                // -12dp without).
                val gestureNavigationEnabled = isGestureNavigationEnabled(context)

                // Furthest offset the play indicator may reach
                val maxIndicatorOffset = remember { mutableStateOf(4.dp) }
                // Width of the timeline, 1/100 of it per progress step
                val timelineWidth = remember { mutableStateOf(4.dp) }

                // Recomputes the limit whenever progress changes, using 30 when getFullDuration is
                // missing or returns null. With a 300dp timeline, a full duration of 45 gives 300
                // × 45 / 30 = 450dp, and a full duration of 15 gives 150dp.
                LaunchedEffect(playerProgress) {
                    val fullDuration = getFullDuration?.invoke() ?: 30
                    maxIndicatorOffset.value = timelineWidth.value * fullDuration / 30
                }

                // Measures the box after layout. The callback is rebuilt only when density, the
                // navigation mode or getFullDuration changes, and it updates both timelineWidth
                // and the limit on every positioning pass.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(vertical = 16.dp)
                        .onGloballyPositioned(
                            remember(density, gestureNavigationEnabled, getFullDuration) {
                                { coordinates ->
                                    val rowWidth = with(density) { coordinates.size.width.toDp() }
                                    // Example: a 1080px box at density 3 is 360dp. The timeline is
                                    // then 360dp with gesture navigation and 344dp without it, and
                                    // a full duration of 30 makes the limit equal to the timeline
                                    // width.
                                    val fullDuration = getFullDuration?.invoke() ?: 30
                                    timelineWidth.value =
                                        if (gestureNavigationEnabled) rowWidth else rowWidth - 16.dp
                                    maxIndicatorOffset.value = timelineWidth.value * fullDuration / 30
                                }
                            }
                        )
                ) {
                    // Starts at 200dp and is replaced by whatever height SoundsRows reports
                    // through onHeightChanged; the indicator line is drawn at this height.
                    val indicatorHeight = remember { mutableStateOf(200.dp) }
                    // Reading updateNeeded.value here makes this composition depend on it, so an
                    // Undo tap recomposes the rows. Media chosen from inside the rows is forwarded
                    // with false as the second argument, while the Replace button below forwards
                    // true.
                    SoundsRows(
                        activeId = activeId,
                        updateNeeded = updateNeeded.value,
                        soundRows = soundRows,
                        onMediaSelected = remember(onMediaSelected) {
                            { uri: Uri -> onMediaSelected?.invoke(uri, false) }
                        },
                        onRawMediaSelected = remember(onRawMediaSelected) {
                            { resId: Int, name: String -> onRawMediaSelected?.invoke(resId, name, false) }
                        },
                        onActiveTrackChanged = onActiveTrackChanged,
                        onHeightChanged = remember {
                            { height: Dp -> indicatorHeight.value = height }
                        },
                        getTrackData = getTrackData,
                        onNeededDurationChanged = remember(onNeededDurationChanged, getFullDuration) {
                            { trackIndex: Int, value: Int ->
                                onNeededDurationChanged?.invoke(trackIndex, value)
                                // Clears the undo request, so the active row is not pinned to its
                                // undo snapshot, and updates the indicator limit, because an edit
                                // can change the full duration.
                                updateNeeded.value = false
                                val fullDuration = getFullDuration?.invoke() ?: 30
                                maxIndicatorOffset.value = timelineWidth.value * fullDuration / 30
                            }
                        },
                        onStartOffsetChanged = remember(onStartOffsetChanged, getFullDuration) {
                            { trackIndex: Int, value: Int ->
                                onStartOffsetChanged?.invoke(trackIndex, value)
                                // Same clearing of updateNeeded and the same limit update as for
                                // duration edits.
                                updateNeeded.value = false
                                val fullDuration = getFullDuration?.invoke() ?: 30
                                maxIndicatorOffset.value = timelineWidth.value * fullDuration / 30
                            }
                        },
                        onStartSecondsChanged = remember(onStartSecondsChanged, getFullDuration) {
                            { trackIndex: Int, value: Int ->
                                onStartSecondsChanged?.invoke(trackIndex, value)
                                updateNeeded.value = false
                                val fullDuration = getFullDuration?.invoke() ?: 30
                                maxIndicatorOffset.value = timelineWidth.value * fullDuration / 30
                            }
                        }
                    )

                    // Remembered without a key, so a later change of navigation mode does not move
                    // it. The knob is 24dp wide with its line at 11.5dp, so at -12dp the line
                    // lands at about -0.5dp, the timeline's left edge, and at 4dp it lands at
                    // 15.5dp.
                    val indicatorOffset = remember {
                        mutableStateOf(if (gestureNavigationEnabled) 4.dp else (-12).dp)
                    }
                    // The position is set during composition only while the player is playing or
                    // paused and no drag is running. When the player is idle or loading, the
                    // indicator keeps its last position, and during a drag the gesture handler
                    // moves it.
                    if (!isDragging.value &&
                        (playerState == PlayerState.IsPlaying || playerState == PlayerState.IsPaused)
                    ) {
                        // Zero progress without gesture navigation snaps the indicator back to
                        // -12dp; with gesture navigation, zero progress falls through to the
                        // formula and yields 0dp.
                        indicatorOffset.value = if (playerProgress == 0 && !gestureNavigationEnabled) {
                            (-12).dp
                        } else {
                            // Inside this branch the state is IsPlaying or IsPaused and no drag is
                            // running, so the test picks playerProgress while playing and
                            // trackedProgress while paused.
                            val progress =
                                if (!isDragging.value && !(playerState == PlayerState.IsIdle || playerState == PlayerState.IsPaused)) {
                                    playerProgress
                                } else {
                                    trackedProgress.intValue
                                }
                            // Progress is read as a percentage of the timeline width and capped at
                            // the limit. With a 344dp timeline, progress 50 gives 172dp. If a full
                            // duration of 15 sets the limit to 172dp, progress 80 gives 275.2dp,
                            // which is capped to 172dp.
                            minOf(
                                (timelineWidth.value / 100) * progress,
                                maxIndicatorOffset.value
                            )
                        }
                    }

                    // The indicator column is 24dp wide and as tall as the sound rows; it is
                    // shifted right by the computed offset and lifted 8dp.
                    Box(
                        modifier = Modifier
                            .height(indicatorHeight.value)
                            .width(24.dp)
                            .offset(x = indicatorOffset.value, y = (-8).dp),
                        contentAlignment = Alignment.BottomStart
                    ) {
                        // The 1dp line sits at x 11.5dp, so it spans 11.5 to 12.5dp, the centre of
                        // the 24dp knob, and yOffset lifts it a further 6dp.
                        val width = 1.dp
                        val yOffset = (-6).dp
                        Box(
                            modifier = Modifier
                                .width(width)
                                .fillMaxHeight()
                                .offset(x = 11.5.dp, y = yOffset)
                                .background(Primary200)
                        )

                        // The knob takes the drag. pointerInput is keyed on Unit, so its gesture
                        // coroutine starts once and keeps the density, navigation mode and
                        // callbacks of the composition that started it. The MutableState objects
                        // it writes are remembered, so those writes still reach later
                        // compositions.
                        Box(
                            modifier = Modifier
                                .size(24.dp)
                                .background(PlayIndicatorWithAlpha, RoundedCornerShape(12.dp))
                                .pointerInput(Unit) {
                                    // A drag raises isDragging and moves the indicator by each
                                    // horizontal delta converted to dp. It keeps the indicator at
                                    // or above the lowest position and derives trackedProgress as
                                    // the offset divided by one hundredth of the timeline width:
                                    // 86dp on a 344dp timeline gives 25. Each move reports true to
                                    // onTrackingProgress. Ending the drag reports false and seeks
                                    // to trackedProgress; cancelling it reports false without
                                    // seeking.
                                    detectHorizontalDragGestures(
                                        onDragStart = { isDragging.value = true },
                                        onDragEnd = {
                                            isDragging.value = false
                                            onTrackingProgress?.invoke(isDragging.value)
                                            onPlayerSeekTo?.invoke(trackedProgress.intValue)
                                        },
                                        onDragCancel = {
                                            isDragging.value = false
                                            onTrackingProgress?.invoke(isDragging.value)
                                        },
                                        onHorizontalDrag = { change, dragAmount ->
                                            change.consume()
                                            val minOffset = if (gestureNavigationEnabled) 4.dp else (-12).dp
                                            indicatorOffset.value =
                                                (indicatorOffset.value + with(density) { dragAmount.toDp() })
                                                    .coerceAtLeast(minOffset)
                                            trackedProgress.intValue =
                                                (indicatorOffset.value / (timelineWidth.value / 100)).toInt()
                                            onTrackingProgress?.invoke(isDragging.value)
                                        }
                                    )
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            // A 12dp dot in the knob's centre, drawn over the translucent 24dp
                            // circle.
                            Box(
                                modifier = Modifier
                                    .size(12.dp)
                                    .background(Primary200, RoundedCornerShape(6.dp))
                            )
                        }
                    }
                }
            }

            // While dragging, idle or paused, the label shows trackedProgress, and otherwise
            // playerProgress, so during a drag it follows the knob before any seek. The maximum
            // falls back to 30, like the indicator limit.
            Text(
                text = formatProgress(
                    progress = (
                            if (isDragging.value || playerState == PlayerState.IsIdle || playerState == PlayerState.IsPaused) {
                                trackedProgress.intValue
                            } else {
                                playerProgress
                            }
                            ),
                    maxDuration = getFullDuration?.invoke() ?: 30
                ),

                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 40.dp)
                    .constrainAs(refTimeText) {
                        // Linked between the timeline's bottom and the button block's top, so the
                        // label is centred vertically in that gap. It is never shorter than 40dp
                        // and is as wide as the parent.
                        top.linkTo(refTimeline.bottom)
                        bottom.linkTo(refButtonRow.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        height = Dimension.wrapContent
                        width = Dimension.fillToConstraints
                    },
                color = Gray200,
                textAlign = TextAlign.Center,
                style = Typography.labelLarge
            )

            // Example: if the delete button's content measures 56dp, each of the other five
            // buttons gets a 56dp content area too, so on a phone every button is 56 + 2 × 16 =
            // 88dp tall. The height is taken inside the vertical padding, which matches where the
            // other buttons apply it. Until the first measurement, the 0dp start value leaves them
            // a zero-height content area.
            val controlsDensity = LocalDensity.current
            // Height of the delete button, applied to the other control buttons
            val buttonHeight = remember { mutableStateOf(0.dp) }

            // Pinned to the parent's bottom and centred between its sides, with 24dp side padding;
            // the rows inside stack from the top.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
                    .constrainAs(refButtonRow) {
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Fade in, play and fade out share the row equally through a weight of 1f each.
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Absolute.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    // Kept only here and starting at 0, so the label reads OFF until a value is
                    // picked; nothing from outside sets it.
                    val fadeInValue = remember { mutableIntStateOf(0) }
                    val showFadeInDialog = remember { mutableStateOf(false) }
                    // The dialog is composed only while the flag is true. Picking a value stores
                    // it for the label, forwards it to onFadeInChanged and then closes the dialog;
                    // cancelling only closes it.
                    if (showFadeInDialog.value) {
                        val onFadeInDismiss = remember { { showFadeInDialog.value = false } }
                        val onFadeInSelected = remember(onFadeInChanged) {
                            { v: Int ->
                                fadeInValue.intValue = v
                                onFadeInChanged?.invoke(v)
                                showFadeInDialog.value = false
                            }
                        }
                        ChooserDialog(
                            title = "Fade In duration:",
                            onCancel = onFadeInDismiss,
                            onSubmit = onFadeInSelected
                        )
                    }

                    // Tappable only while idle or paused, with no ripple and the shared
                    // interaction source. Tablets get 58dp of vertical padding instead of 16dp,
                    // and the content height comes from the delete button's measurement.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 4.dp)
                            .background(Gray700, RoundedCornerShape(8.dp))
                            .padding(vertical = if (isTablet) 58.dp else 16.dp)
                            .height(buttonHeight.value)
                            .clickable(
                                interactionSource = clickInteractionSource,
                                indication = null,
                                enabled = playerState == PlayerState.IsIdle || playerState == PlayerState.IsPaused,
                                onClick = remember { { showFadeInDialog.value = true } }),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Example: a value of 3 shows 3S in the FirstGradient to SecondGradient
                        // brush, while 0 shows OFF in a flat Gray300 brush; tablets use 32sp
                        // instead of 16sp.
                        Text(
                            text = if (fadeInValue.intValue > 0) "${fadeInValue.intValue}S" else "OFF",
                            color = Gray300,
                            textAlign = TextAlign.Center,
                            style = Typography.labelMedium.copy(

                                brush = Brush.verticalGradient(
                                    colors = if (fadeInValue.intValue > 0) listOf(
                                        FirstGradient, SecondGradient
                                    ) else listOf(
                                        Gray300, Gray300
                                    )
                                ),
                                fontSize = (if (isTablet) 32 else 16).sp
                            )
                        )

                        Text(
                            text = "Fade in",
                            modifier = Modifier.padding(top = 4.dp),
                            color = Gray300,
                            textAlign = TextAlign.Center,
                            style = Typography.bodyMedium
                        )
                    }

                    // middle play / pause button column (weight 1f)
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 4.dp)
                            .background(Gray700, RoundedCornerShape(8.dp))
                            .padding(vertical = if (isTablet) 58.dp else 16.dp)
                            .height(buttonHeight.value)
                            .clickable(
                                onClick = remember(
                                    playerState,
                                    playerProgress,
                                    onClickPlay
                                ) {
                                    {
                                        // trackedProgress is forced to 0 before play only when the
                                        // player is idle with progress 0. The lambda is keyed on
                                        // playerState, playerProgress and onClickPlay, so this
                                        // test sees current values. The button has no enabled
                                        // condition, so it answers taps in every state, with the
                                        // default ripple.
                                        if (playerState == PlayerState.IsIdle && playerProgress == 0) {
                                            trackedProgress.intValue = 0 // Explicitly start from 00:00
                                        }
                                        onClickPlay?.invoke()
                                    }
                                }),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Pause icon while playing and play icon in every other state; 64dp on
                        // tablets and intrinsic size otherwise.
                        Image(

                            modifier = Modifier.then(if (isTablet) Modifier.size(64.dp) else Modifier),
                            painter = painterResource(
                                id = if (playerState == PlayerState.IsPlaying) R.drawable.pause_btn_icon else R.drawable.editor_play_icon
                            ),
                            contentDescription = "Play button"
                        )
                    }

                    // fade out column
                    val fadeOutValue = remember { mutableIntStateOf(0) }
                    // Same pattern as the fade-in control, with its own value and flag, forwarded
                    // to onFadeOutChanged.
                    val showFadeOutDialog = remember { mutableStateOf(false) }
                    if (showFadeOutDialog.value) {
                        val onFadeOutDismiss = remember { { showFadeOutDialog.value = false } }
                        val onFadeOutSelected = remember(onFadeOutChanged) {
                            { v: Int ->
                                fadeOutValue.intValue = v
                                onFadeOutChanged?.invoke(v)
                                showFadeOutDialog.value = false
                            }
                        }
                        ChooserDialog(
                            title = "Fade Out duration:",
                            onCancel = onFadeOutDismiss,
                            onSubmit = onFadeOutSelected
                        )
                    }

                    // Enabled, padded and sized like the fade-in button, sharing the same
                    // interaction source.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 4.dp)
                            .background(Gray700, RoundedCornerShape(8.dp))
                            .padding(vertical = if (isTablet) 58.dp else 16.dp)
                            .height(buttonHeight.value)
                            .clickable(
                                interactionSource = clickInteractionSource,
                                indication = null,
                                enabled = playerState == PlayerState.IsIdle || playerState == PlayerState.IsPaused,
                                onClick = remember { { showFadeOutDialog.value = true } }),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // No color argument is passed here, so the brush in the style alone paints
                        // the value.
                        Text(
                            text = if (fadeOutValue.intValue > 0) "${fadeOutValue.intValue}S" else "OFF",
                            textAlign = TextAlign.Center,
                            style = Typography.labelMedium.copy(

                                brush = Brush.verticalGradient(
                                    colors = if (fadeOutValue.intValue > 0) listOf(
                                        FirstGradient, SecondGradient
                                    ) else listOf(
                                        Gray300, Gray300
                                    )
                                ),
                                fontSize = (if (isTablet) 32 else 16).sp
                            )
                        )

                        Text(
                            text = "Fade out",
                            modifier = Modifier.padding(top = 4.dp),
                            color = Gray300,
                            textAlign = TextAlign.Center,
                            style = Typography.bodyMedium
                        )
                    }
                } // Row end
                // Row: replace, undo and delete
                Row(
                    modifier = Modifier.padding(vertical = 8.dp),
                    horizontalArrangement = Arrangement.Absolute.Center,
                    verticalAlignment = Alignment.Top
                ) {


                    // Replace dialogs
                    val showMediaPicker = remember { mutableStateOf(false) }
                    // Replace works in two steps: the media picker and, from it, the built-in
                    // sounds sheet. Each flag composes its own UI while it is true.
                    val showSoundsSheet = remember { mutableStateOf(false) }

                    // Picking a file resets trackedProgress to 0, forwards the URI with true and
                    // closes the picker. Asking for built-in sounds raises the sheet flag before
                    // clearing the picker flag.
                    if (showMediaPicker.value) {
                        MediaPickerDialog(
                            onMediaSelected = remember(onMediaSelected) {
                                { uri: Uri ->
                                    trackedProgress.intValue = 0
                                    onMediaSelected?.invoke(uri, true)
                                    showMediaPicker.value = false
                                }
                            },
                            onSoundClick = remember {
                                {
                                    showSoundsSheet.value = true
                                    showMediaPicker.value = false
                                }
                            },
                            onDismiss = remember { { showMediaPicker.value = false } }
                        )
                    }

                    // getDefSounds is called on every composition while the sheet is open.
                    // Dismissing clears both flags. Picking a sound resets trackedProgress to 0,
                    // forwards the resource id and name with true, and then clears both flags.
                    if (showSoundsSheet.value) {
                        val defSounds = getDefSounds()
                        val onSheetDismiss = remember {
                            {
                                showMediaPicker.value = false
                                showSoundsSheet.value = false
                            }
                        }
                        val onRawSoundSelected = remember(onRawMediaSelected) {
                            { resId: Int, name: String ->
                                trackedProgress.intValue = 0
                                onRawMediaSelected?.invoke(resId, name, true)
                                showSoundsSheet.value = false
                                showMediaPicker.value = false
                            }
                        }
                        SoundsBottomSheet(
                            list = defSounds,
                            onDismiss = onSheetDismiss,
                            onSoundSelected = onRawSoundSelected
                        )
                    }

                    // Enabled only while idle or paused. Unlike the fade buttons, it keeps the
                    // default ripple and its own interaction source.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 4.dp)
                            .background(Gray700, RoundedCornerShape(8.dp))
                            .padding(vertical = if (isTablet) 58.dp else 16.dp)
                            .height(buttonHeight.value)
                            .clickable(
                                enabled = (playerState == PlayerState.IsIdle || playerState == PlayerState.IsPaused),
                                onClick = remember { { showMediaPicker.value = true } }),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Half transparent whenever the button is disabled, so the icon mirrors
                        // the enabled condition above.
                        Image(
                            modifier = Modifier
                                .alpha(if (playerState == PlayerState.IsIdle || playerState == PlayerState.IsPaused) 1f else 0.5f)
                                .then(if (isTablet) Modifier.size(64.dp) else Modifier),
                            painter = painterResource(id = R.drawable.replace_gradient_icon),
                            contentDescription = "Replace button"
                        )

                        Text(
                            text = "Replace",
                            color = Gray300,
                            textAlign = TextAlign.Center,
                            style = Typography.bodyMedium
                        )
                    }

                    // Undo column
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 4.dp)
                            .background(Gray700, RoundedCornerShape(8.dp))
                            .padding(vertical = if (isTablet) 58.dp else 16.dp)
                            .height(buttonHeight.value)
                            .clickable(
                                interactionSource = clickInteractionSource,
                                indication = null,
                                enabled = (playerState == PlayerState.IsIdle || playerState == PlayerState.IsPaused),
                                onClick = remember { { updateNeeded.value = !updateNeeded.value } }),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The surrounding button flips updateNeeded on each enabled tap; the sound
                        // row edit callbacks above set it back to false, and SoundsRows receives
                        // its current value.
                        Image(
                            modifier = Modifier
                                .alpha(if (playerState == PlayerState.IsIdle || playerState == PlayerState.IsPaused) 1f else 0.5f)
                                .then(if (isTablet) Modifier.size(64.dp) else Modifier),
                            painter = painterResource(id = R.drawable.undo_gradient_icon),
                            contentDescription = "Undo button"
                        )

                        Text(
                            text = "Undo",
                            color = Gray300,
                            textAlign = TextAlign.Center,
                            style = Typography.bodyMedium
                        )
                    }


                    // Delete dialog & column
                    val showPopup = remember { mutableStateOf(false) }
                    if (showPopup.value) {
                        // A null row list counts as 0. With fewer than two rows the dialog shows
                        // the last-row message, and the Remove button appears only with more than
                        // one row.
                        val title = if ((soundRows?.size ?: 0) < 2) {
                            "It's last sound row"
                        } else "Are you sure?"
                        val message = if ((soundRows?.size ?: 0) < 2) {
                            "Minimal size of sound rows is (1)"
                        } else "This action can not be undone!"
                        val showRemove = (soundRows?.size ?: 0) > 1

                        // Cancel only closes the dialog; confirming calls onRemoveTrack first and
                        // then closes it.
                        val closeDialog = remember { { showPopup.value = false } }
                        val onConfirmClick = remember(onRemoveTrack) {
                            {
                                onRemoveTrack?.invoke()
                                showPopup.value = false
                            }
                        }

                        FullScreenDialog(
                            title = title,
                            message = message,
                            showSubmit = showRemove,
                            onCancel = closeDialog,
                            onSubmit = onConfirmClick
                        )
                    }

                    // Delete column: only clickable when playerState is Idle or Paused
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 4.dp)
                            .background(Gray700, RoundedCornerShape(8.dp))
                            .padding(vertical = if (isTablet) 58.dp else 16.dp)
                            .onGloballyPositioned(
                                remember(controlsDensity) {
                                    { coordinates ->
                                        buttonHeight.value =
                                            with(controlsDensity) { coordinates.size.height.toDp() }
                                    }
                                })
                            .clickable(
                                enabled = (playerState == PlayerState.IsIdle || playerState == PlayerState.IsPaused),
                                onClick = remember { { showPopup.value = true } }
                            ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The surrounding button measures itself in onGloballyPositioned, whose
                        // callback is rebuilt only when controlsDensity changes, and writes its
                        // content height into buttonHeight for the other buttons.
                        Image(
                            modifier = Modifier
                                .alpha(if (playerState == PlayerState.IsIdle || playerState == PlayerState.IsPaused) 1f else 0.5f)
                                .then(if (isTablet) Modifier.size(64.dp) else Modifier),
                            painter = painterResource(id = R.drawable.delete_gradient_icon),
                            contentDescription = "Delete button"
                        )


                        Text(
                            text = stringResource(R.string.delete_title),
                            color = Gray300,
                            textAlign = TextAlign.Center,
                            style = Typography.bodyMedium
                        )
                    }
                }

                // Horizontal gradient from SecondGradient to FirstGradient, the reverse order of
                // the vertical gradients on the fade values.
                val brush = Brush.horizontalGradient(
                    colors = listOf(
                        SecondGradient,
                        FirstGradient
                    )
                )
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // 32dp outer padding, a pill-shaped gradient background, then 26 by 15dp inner
                    // padding. clickable comes after that padding, so only the icon-and-text area
                    // reacts, not the pill's padded margin. There is no enabled condition, so it
                    // answers in every player state, and the lambda is rebuilt when isFirstLaunch,
                    // markFirstLaunchDone, context or isEarned changes.
                    Row(
                        modifier = Modifier
                            .padding(vertical = 32.dp)
                            .background(brush = brush, shape = RoundedCornerShape(48.dp))
                            .padding(horizontal = 26.dp, vertical = 15.dp)
                            .clickable(
                                interactionSource = clickInteractionSource,
                                indication = null,
                                onClick = remember(
                                    isFirstLaunch,
                                    markFirstLaunchDone,
                                    context,
                                    isEarned
                                ) {
                                    {
                                        // The checks run in order: first launch shows the rate
                                        // dialog, then a missing WRITE_SETTINGS grant asks for
                                        // permission, then an earned (or purchased) state opens the set-ringtone
                                        // dialog, and otherwise the unlock popup appears. Each tap
                                        // shows exactly one of these.
                                        if (isFirstLaunch()) {
                                            // Only markFirstLaunchDone and the rate dialog flag
                                            // are touched on this path; whether the next tap takes
                                            // this branch again depends on what isFirstLaunch
                                            // returns afterwards.
                                            markFirstLaunchDone?.invoke()
                                            isRateDialogVisible.value = true
                                        } else if (!Settings.System.canWrite(context)) {
                                            showPermissionRingtoneDialog.value = true
                                        } else if (isEarned || Application.isPurchased) {
                                            showSetRingtoneDialog.value = true
                                        } else {
                                            showUnlockPopup.value = true
                                        }
                                    }
                                }),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.set_ringtone_icon),
                            contentDescription = "Set ringtone icon"
                        )
                        Text(
                            text = stringResource(R.string.set_ring_title),
                            modifier = Modifier.padding(start = 8.dp),
                            color = Color.White,
                            style = Typography.titleLarge
                        )
                    }
                }
            }
        }
        // Compares the hash left by this pass with the one read before reset. Only on a difference
        // is a SideEffect added, and it calls onHelpersChanged after the composition is applied.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect {
                onHelpersChanged()
            }
        }
    }
}

/**
 * Lays out the same kind of editor body in one scope and publishes its own constraint sets.
 * Callbacks are non-null here. Media selections carry an Int? position (null from the rows, the
 * current trackingProgress from Replace), and onTrackingProgress receives the progress number. The
 * set-ringtone checks also run in a different order from EditorLayoutContent.
 */
internal class EditorAnimatedLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<ConstraintSet>,
    private val start: MutableState<ConstraintSet?>,
    private val end: MutableState<ConstraintSet?>,
    private val playerProgress: Int,
    private val playerState: PlayerState,
    private val getFullDuration: (() -> Int?)?,
    private val isTablet: Boolean,
    private val onNameChanged: (String) -> Unit,
    private val ringNameTxt: MutableState<String>,
    private val context: Context,
    private val activeId: Int,
    private val soundRows: List<SoundModel>?,
    private val onMediaSelected: (Uri, Int?) -> Unit,
    private val onRawMediaSelected: (Int, String, Int?) -> Unit,
    private val onActiveTrackChanged: (Int?) -> Unit,
    private val getTrackData: (Int) -> TrackData?,
    private val onNeededDurationChanged: (Int, Int) -> Unit,
    private val onStartOffsetChanged: (Int, Int) -> Unit,
    private val onStartSecondsChanged: (Int, Int) -> Unit,
    private val updateNeeded: MutableState<Boolean>,
    private val onTrackingProgress: (Int) -> Unit,
    private val onPlayerSeekTo: (Int) -> Unit,
    private val onFadeInChanged: (Int) -> Unit,
    private val clickInteractionSource: MutableInteractionSource,
    private val onClickPlay: () -> Unit,
    private val onFadeOutChanged: (Int) -> Unit,
    private val onRemoveTrack: () -> Unit,
    private val isFirstLaunch: () -> Boolean,
    private val markFirstLaunchDone: () -> Unit,
    private val isEarned: Boolean,
    private val isRateDialogVisible: MutableState<Boolean>,
    private val showSetRingtoneDialog: MutableState<Boolean>,
    private val showUnlockPopup: MutableState<Boolean>,
    private val showPermissionRingtoneDialog: MutableState<Boolean>

) {
    // Writes the tracker, settles the composition source, resets the scope and composes the body;
    // the constraints are published in a SideEffect at the end.
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // As in the outer content, only an Unknown source becomes Content.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        scope.apply {
            // Runs inside apply before createRefs, so the four references of this pass start
            // afresh.
            reset()
            val (inputField, timeline, progressLabel, controls) = createRefs()

            // Input Field
            Column(
                modifier = Modifier.constrainAs(inputField) {
                    // Linked to both parent sides, so the name block is centred horizontally; it
                    // has no vertical link and sits at the top.
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    text = stringResource(id = R.string.ringtone_name_title),
                    modifier = Modifier.fillMaxWidth(),
                    style = Typography.titleSmall,
                    color = Gray300,
                    textAlign = TextAlign.Center
                )
                // Writes ringNameTxt first, then calls onNameChanged; the lambda is not
                // remembered, so a new one is passed on each composition.
                BasicTextField(
                    value = ringNameTxt.value,
                    onValueChange = { name ->
                        ringNameTxt.value = name
                        onNameChanged(name)
                    },
                    modifier = Modifier
                        .then(
                            if (isTablet) Modifier.width(420.dp) else Modifier.fillMaxWidth()
                        )
                        .padding(horizontal = 70.dp, vertical = 6.dp)
                        .border(
                            width = 1.dp,
                            color = Gray500,
                            shape = RoundedCornerShape(4.dp)
                        )
                        .padding(horizontal = 12.dp, vertical = 10.dp),
                    textStyle = Typography.titleSmall.copy(
                        color = Gray100,
                        textAlign = TextAlign.Center
                    ),
                    singleLine = true,
                    cursorBrush = SolidColor(Gray100),
                    decorationBox = { innerTextField ->
                        innerTextField()
                    }

                )
            }

            // isTracking is true during a drag. trackingProgress holds the dragged progress or the
            // last copied progress, and the effect below copies each new playerProgress into it.
            val isTracking = remember { mutableStateOf(false) }
            val trackingProgress = remember { mutableIntStateOf(0) }
            LaunchedEffect(playerProgress) {
                trackingProgress.intValue = playerProgress
            }
            // Duration labels and sound rows
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp)
                    .constrainAs(timeline) {
                        // Linked only by its top to the name block's bottom; 16dp of inner padding
                        // separates them, and fillMaxWidth sets the width.
                        top.linkTo(inputField.bottom)
                    },
                horizontalAlignment = Alignment.Start,
            ) {

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 4.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = "0:00",
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = 16.dp),
                        style = Typography.bodyMedium,
                        color = Gray200,
                        textAlign = TextAlign.Start
                    )
                    Text(
                        text = "0:30",
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = 16.dp),
                        style = Typography.bodyMedium,
                        color = Gray200,
                        textAlign = TextAlign.End
                    )
                }

                // SoundRows
                val density = LocalDensity.current
                // Here maxSlideOffset holds the measured timeline width, and fullWidth holds that
                // width scaled by full duration / 30f. The float divisor keeps the fraction, so a
                // full duration of 45 gives 1.5 and turns a 344dp width into 516dp.
                val gestureNavigationEnabled = isGestureNavigationEnabled(context)
                val maxSlideOffset = remember { mutableStateOf(4.dp) }
                val fullWidth = remember { mutableStateOf(4.dp) }
                // Rescales fullWidth on each progress change, so a changed full duration is picked
                // up.
                LaunchedEffect(playerProgress) {
                    fullWidth.value = maxSlideOffset.value * ((getFullDuration?.invoke() ?: 30) / 30f)
                }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(vertical = 16.dp)
                        .onGloballyPositioned { coordinates ->
                            val widthDp = with(density) { coordinates.size.width.toDp() }
                            // Without gesture navigation, 12dp is removed from the measured width,
                            // so a 360dp box gives 348dp; fullWidth is then rescaled from the new
                            // value.
                            maxSlideOffset.value = if (gestureNavigationEnabled) widthDp else widthDp - 12.dp
                            fullWidth.value = maxSlideOffset.value * ((getFullDuration?.invoke() ?: 30) / 30f)
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    // Starts at 200dp until SoundsRows reports its height through onHeightChanged.
                    val rowsHeight = remember { mutableStateOf(200.dp) }

                    // Media selections from the rows pass null as the position argument. Each
                    // timing edit forwards the change, clears updateNeeded and rescales fullWidth.
                    SoundsRows(
                        activeId = activeId,
                        updateNeeded = updateNeeded.value,
                        soundRows = soundRows,
                        onMediaSelected = { uri -> onMediaSelected(uri, null) },
                        onRawMediaSelected = { resId, name -> onRawMediaSelected(resId, name, null) },
                        onActiveTrackChanged = onActiveTrackChanged,
                        onHeightChanged = { height -> rowsHeight.value = height },
                        getTrackData = getTrackData,
                        onNeededDurationChanged = { id, duration ->
                            onNeededDurationChanged(id, duration)
                            updateNeeded.value = false
                            fullWidth.value = maxSlideOffset.value * ((getFullDuration?.invoke() ?: 30) / 30f)
                        },
                        onStartOffsetChanged = { id, offset ->
                            onStartOffsetChanged(id, offset)
                            updateNeeded.value = false
                            fullWidth.value = maxSlideOffset.value * ((getFullDuration?.invoke() ?: 30) / 30f)
                        },
                        onStartSecondsChanged = { id, seconds ->
                            onStartSecondsChanged(id, seconds)
                            updateNeeded.value = false
                            fullWidth.value = maxSlideOffset.value * ((getFullDuration?.invoke() ?: 30) / 30f)
                        },
                    )

                    // Starts at 4dp with gesture navigation and -12dp without; it is remembered
                    // without a key, so it is kept across navigation mode changes.
                    val slideLinePosition = remember { mutableStateOf(if (gestureNavigationEnabled) 4.dp else -12.dp) }
                    // Set during composition only while playing or paused and not dragging; in any
                    // other state the line stays where it was.
                    if (!isTracking.value && playerState in listOf(PlayerState.IsPlaying, PlayerState.IsPaused)) {
                        slideLinePosition.value = when {
                            playerProgress == 0 && !gestureNavigationEnabled -> -12.dp
                            else -> {
                                // Progress is playerProgress while playing and trackingProgress
                                // while paused. With maxSlideOffset 344dp and fullWidth 516dp,
                                // progress 50 gives 5.16 × 50 = 258dp, and progress 80 gives
                                // 412.8dp, which is capped to 344dp.
                                val progress = if (!isTracking.value && playerState !in listOf(PlayerState.IsIdle, PlayerState.IsPaused)) playerProgress else trackingProgress.intValue
                                val proportion = (fullWidth.value / 100f) * progress
                                minOf(proportion, maxSlideOffset.value)
                            }
                        }
                    }

                    // Slide Line
                    Box(
                        modifier = Modifier
                            .height(rowsHeight.value)
                            .width(24.dp)
                            .offset(x = slideLinePosition.value, y = -8.dp),
                        contentAlignment = Alignment.BottomStart
                    ) {
                        // The 1dp line at 11.5dp marks the knob's centre and is lifted 6dp.
                        Box(
                            modifier = Modifier
                                .width(1.dp)
                                .fillMaxHeight()
                                .offset(x = 11.5f.dp, y = -6.dp)
                                .background(Primary200)
                        )
                        Box(
                            modifier = Modifier
                                .size(24.dp)
                                .background(PlayIndicatorWithAlpha, RoundedCornerShape(12.dp))
                                .pointerInput(Unit) {
                                    // The gesture coroutine is keyed on Unit, so it starts once. A
                                    // drag adds each delta to the position and computes
                                    // trackingProgress as position / fullWidth × 100 (129dp of
                                    // 516dp gives 25), reporting that number on every move. Ending
                                    // the drag seeks to trackingProgress; cancelling only clears
                                    // isTracking. While isTracking is true, composition does not
                                    // move the line.
                                    detectHorizontalDragGestures(
                                        onDragStart = { isTracking.value = true },
                                        onDragEnd = {
                                            isTracking.value = false
                                            onPlayerSeekTo(trackingProgress.intValue)
                                        },
                                        onDragCancel = { isTracking.value = false }
                                    ) { change, dragAmount ->
                                        change.consume()
                                        // The pixel delta is converted with the density captured
                                        // when the gesture coroutine started.
                                        slideLinePosition.value += with(density) { dragAmount.toDp() }
                                        trackingProgress.intValue =
                                            ((slideLinePosition.value / fullWidth.value) * 100).toInt()
                                        onTrackingProgress(trackingProgress.intValue)
                                    }
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            Box(
                                modifier = Modifier
                                    .size(12.dp)
                                    .background(Primary200, RoundedCornerShape(6.dp))
                            )
                        }
                    }
                }
            }

            // Progress label
            Text(
                text = formatProgress(
                    if (!isTracking.value && playerState !in listOf(PlayerState.IsIdle, PlayerState.IsPaused)) playerProgress else trackingProgress.intValue,
                    getFullDuration?.invoke() ?: 30
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 40.dp)
                    .constrainAs(progressLabel) {
                        // Linked only vertically between the timeline and the controls, so the
                        // label is centred in that gap. It shows playerProgress when not tracking
                        // and in any state other than idle or paused, and trackingProgress
                        // otherwise.
                        top.linkTo(timeline.bottom)
                        bottom.linkTo(controls.top)
                    },
                style = Typography.labelLarge,
                color = Gray200,
                textAlign = TextAlign.Center
            )

            // Bottom controls
            val controlsDensity = LocalDensity.current
            // Filled from the delete button's measured content height and applied to the other
            // five buttons; it is 0dp until the first measurement.
            val containerHeight = remember { mutableStateOf(0.dp) }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
                    .constrainAs(controls) {
                        // Only the bottom is linked; fillMaxWidth and the 24dp side padding set
                        // the horizontal extent.
                        bottom.linkTo(parent.bottom)
                    },
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Absolute.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    // Local to this control and starting at 0 (OFF); only the dialog's submit
                    // changes it.
                    val selectedFadeInOption = remember { mutableIntStateOf(0) }
                    val showFadeInDialog = remember { mutableStateOf(false) }

                    // Composed while the flag is true. Submit stores the value, forwards it and
                    // closes the dialog; cancel only closes it.
                    if (showFadeInDialog.value) {
                        ChooserDialog(
                            title = "Fade In duration:",
                            onCancel = { showFadeInDialog.value = false },
                            onSubmit = { index ->
                                selectedFadeInOption.intValue = index
                                onFadeInChanged(index)
                                showFadeInDialog.value = false
                            }
                        )
                    }
                    // Enabled only while idle or paused, with the shared interaction source and no
                    // ripple.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 4.dp)
                            .background(
                                Gray700,
                                RoundedCornerShape(8.dp)
                            )
                            .padding(vertical = if (isTablet) 58.dp else 16.dp)
                            .height(containerHeight.value)
                            .clickable(
                                interactionSource = clickInteractionSource,
                                indication = null,
                                enabled = playerState in listOf(PlayerState.IsIdle, PlayerState.IsPaused),
                                onClick = {
                                    showFadeInDialog.value = true
                                }
                            ),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center
                    ) {
                        Text(
                            text = if (selectedFadeInOption.intValue > 0) "${selectedFadeInOption.intValue}S" else "OFF",
                            modifier = Modifier,
                            style = Typography.labelMedium.copy(
                                brush = if (selectedFadeInOption.intValue > 0) {
                                    Brush.verticalGradient(
                                        colors = listOf(
                                            FirstGradient,
                                            SecondGradient
                                        )
                                    )
                                } else {
                                    Brush.verticalGradient(
                                        colors = listOf(
                                            Gray300,
                                            Gray300
                                        )
                                    )
                                },
                                fontSize = if (isTablet) 32.sp else 16.sp
                            ),
                            color = Gray300,
                            textAlign = TextAlign.Center
                        )


                        Text(
                            text = "Fade in",
                            modifier = Modifier
                                .padding(top = 4.dp),
                            style = Typography.bodyMedium,
                            color = Gray300,
                            textAlign = TextAlign.Center
                        )
                    }

                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 4.dp)
                            .background(
                                Gray700,
                                RoundedCornerShape(8.dp)
                            )
                            .padding(vertical = if (isTablet) 58.dp else 16.dp)
                            .height(containerHeight.value)
                            .clickable {
                                // Tapping while playing first copies playerProgress into
                                // trackingProgress, so a paused display, which reads
                                // trackingProgress, starts from where playback stood. In other
                                // states the value is left alone, and the tap is accepted in every
                                // state.
                                if (playerState == PlayerState.IsPlaying) {
                                    trackingProgress.intValue = playerProgress
                                }
                                onClickPlay()
                            },
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center
                    ) {
                        // Pause icon only while playing; play icon otherwise.
                        Image(
                            painter = painterResource(
                                if (playerState == PlayerState.IsPlaying) R.drawable.pause_btn_icon
                                else R.drawable.editor_play_icon
                            ),
                            contentDescription = "Play button",
                            modifier = Modifier.then(
                                if (isTablet) Modifier.size(64.dp) else Modifier
                            )
                        )
                    }

                    // The fade-out selection mirrors fade-in and forwards to onFadeOutChanged.
                    val selectedFadeOutOption = remember { mutableIntStateOf(0) }
                    val showFadeOutDialog = remember { mutableStateOf(false) }

                    if (showFadeOutDialog.value) {
                        ChooserDialog(
                            title = "Fade Out duration:",
                            onCancel = { showFadeOutDialog.value = false },
                            onSubmit = { index ->
                                selectedFadeOutOption.intValue = index
                                onFadeOutChanged(index)
                                showFadeOutDialog.value = false
                            }
                        )
                    }
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 4.dp)
                            .background(
                                Gray700,
                                RoundedCornerShape(8.dp)
                            )
                            .padding(vertical = if (isTablet) 58.dp else 16.dp)
                            .height(containerHeight.value)
                            .clickable(
                                interactionSource = clickInteractionSource,
                                indication = null,
                                enabled = playerState in listOf(PlayerState.IsIdle, PlayerState.IsPaused),
                                onClick = {
                                    showFadeOutDialog.value = true
                                }
                            ),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center
                    ) {
                        Text(
                            text = if (selectedFadeOutOption.intValue > 0) "${selectedFadeOutOption.intValue}S" else "OFF",
                            modifier = Modifier,
                            style = Typography.labelMedium.copy(
                                brush = if (selectedFadeOutOption.intValue > 0) {
                                    Brush.verticalGradient(
                                        colors = listOf(
                                            FirstGradient,
                                            SecondGradient
                                        )
                                    )
                                } else {
                                    Brush.verticalGradient(
                                        colors = listOf(
                                            Gray300,
                                            Gray300
                                        )
                                    )
                                },
                                fontSize = if (isTablet) 32.sp else 16.sp
                            ),
                            textAlign = TextAlign.Center
                        )

                        Text(
                            text = "Fade out",
                            modifier = Modifier
                                .padding(top = 4.dp),
                            style = Typography.bodyMedium,
                            color = Gray300,
                            textAlign = TextAlign.Center
                        )
                    }
                }

                Row(
                    modifier = Modifier.padding(vertical = 8.dp),
                    horizontalArrangement = Arrangement.Absolute.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    // Picker and sound sheet flags; each composes its own UI while it is true.
                    val showMediaPicker = remember { mutableStateOf(false) }
                    val showSoundsSheet = remember { mutableStateOf(false) }

                    // A picked file is forwarded with the current trackingProgress as the
                    // position. Choosing built-in sounds swaps the picker for the sheet.
                    if (showMediaPicker.value) {
                        MediaPickerDialog(
                            { uri ->
                                onMediaSelected(uri, trackingProgress.intValue)
                                showMediaPicker.value = false
                            },
                            {
                                showSoundsSheet.value = true
                                showMediaPicker.value = false
                            },
                            { showMediaPicker.value = false }
                        )
                    }
                    // Dismissing the sheet reopens the media picker instead of closing both.
                    // Picking a sound forwards its resource id and name with trackingProgress and
                    // then clears both flags.
                    if (showSoundsSheet.value) {
                        SoundsBottomSheet(
                            getDefSounds(),
                            {
                                showSoundsSheet.value = false
                                showMediaPicker.value = true
                            },
                            { resId, name ->
                                onRawMediaSelected(resId, name, trackingProgress.intValue)
                                showSoundsSheet.value = false
                                showMediaPicker.value = false
                            }
                        )
                    }

                    // Enabled only while idle or paused, with the default ripple.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 4.dp)
                            .background(Gray700, RoundedCornerShape(8.dp))
                            .padding(vertical = if (isTablet) 58.dp else 16.dp)
                            .height(containerHeight.value)
                            .clickable(
                                enabled = playerState in listOf(PlayerState.IsIdle, PlayerState.IsPaused),
                                onClick = { showMediaPicker.value = true }
                            ),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Image(
                            painter = painterResource(R.drawable.replace_gradient_icon),
                            contentDescription = "Replace button",
                            modifier = Modifier
                                .alpha(if (playerState in listOf(PlayerState.IsIdle, PlayerState.IsPaused)) 1f else 0.5f)
                                .then(if (isTablet) Modifier.size(64.dp) else Modifier)
                        )
                        Text(
                            text = "Replace",
                            modifier = Modifier,
                            style = Typography.bodyMedium,
                            color = Gray300,
                            textAlign = TextAlign.Center
                        )
                    }

                    // Undo here always sets updateNeeded to true; the timing edit callbacks of the
                    // rows set it back to false.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 4.dp)
                            .background(Gray700, RoundedCornerShape(8.dp))
                            .padding(vertical = if (isTablet) 58.dp else 16.dp)
                            .height(containerHeight.value)
                            .clickable(
                                interactionSource = clickInteractionSource,
                                indication = null,
                                enabled = playerState in listOf(PlayerState.IsIdle, PlayerState.IsPaused),
                                onClick = { updateNeeded.value = true }
                            ),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Image(
                            painter = painterResource(R.drawable.undo_gradient_icon),
                            contentDescription = "Undo button",
                            modifier = Modifier
                                .alpha(if (playerState in listOf(PlayerState.IsIdle, PlayerState.IsPaused)) 1f else 0.5f)
                                .then(if (isTablet) Modifier.size(64.dp) else Modifier)
                        )
                        Text(
                            text = "Undo",
                            modifier = Modifier,
                            style = Typography.bodyMedium,
                            color = Gray300,
                            textAlign = TextAlign.Center
                        )
                    }

                    // Title, message and whether submit shows depend on the row count, with a null
                    // list counted as 0; submit removes the track and then closes the dialog.
                    val showDeleteDialog = remember { mutableStateOf(false) }
                    if (showDeleteDialog.value) {
                        FullScreenDialog(
                            if ((soundRows?.size ?: 0) < 2) "It's last sound row" else "Are you sure?",
                            if ((soundRows?.size ?: 0) < 2) "Minimal size of sound rows is (1)"
                            else "This action can not be undone!",
                            (soundRows?.size ?: 0) > 1,
                            onCancel = { showDeleteDialog.value = false },
                            onSubmit = {
                                onRemoveTrack()
                                showDeleteDialog.value = false
                            }
                        )
                    }

                    // The measured height of this button is applied to the other buttons
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 4.dp)
                            .background(Gray700, RoundedCornerShape(8.dp))
                            .padding(vertical = if (isTablet) 58.dp else 16.dp)
                            .onGloballyPositioned { coordinates ->
                                containerHeight.value = with(controlsDensity) { coordinates.size.height.toDp() }
                            }
                            .clickable(
                                enabled = playerState in listOf(PlayerState.IsIdle, PlayerState.IsPaused),
                                onClick = { showDeleteDialog.value = true }
                            ),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Image(
                            painter = painterResource(R.drawable.delete_gradient_icon),
                            contentDescription = "Delete button",
                            modifier = Modifier
                                .alpha(if (playerState in listOf(PlayerState.IsIdle, PlayerState.IsPaused)) 1f else 0.5f)
                                .then(if (isTablet) Modifier.size(64.dp) else Modifier)
                        )
                        Text(
                            text = stringResource(id = R.string.delete_title),
                            modifier = Modifier,
                            style = Typography.bodyMedium,
                            color = Gray300,
                            textAlign = TextAlign.Center
                        )
                    }
                }

                // Pill background gradient, running from SecondGradient to FirstGradient.
                val brush = Brush.horizontalGradient(listOf(SecondGradient, FirstGradient))
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // After the first-launch branch, isEarned false shows the unlock popup before
                    // permission is checked, and Application.isPurchased is not consulted.
                    // Example: earned without the WRITE_SETTINGS grant gives the permission
                    // dialog, not earned without it gives the unlock popup, and earned with it
                    // gives the set-ringtone dialog.
                    Row(
                        modifier = Modifier
                            .padding(vertical = 32.dp)
                            .background(brush, RoundedCornerShape(48.dp))
                            .padding(horizontal = 26.dp, vertical = 15.dp)
                            .clickable(
                                interactionSource = clickInteractionSource,
                                indication = null,
                                onClick = {
                                    if (isFirstLaunch()) {
                                        markFirstLaunchDone()
                                        isRateDialogVisible.value = true
                                    } else if (!isEarned) {
                                        showUnlockPopup.value = true
                                    } else if (!Settings.System.canWrite(context)) {
                                        showPermissionRingtoneDialog.value = true
                                    } else {
                                        showSetRingtoneDialog.value = true
                                    }
                                }
                            ),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(R.drawable.set_ringtone_icon),
                            contentDescription = "Set ringtone icon"
                        )
                        Text(
                            text = stringResource(id = R.string.set_ring_title),
                            modifier = Modifier.padding(start = 8.dp),
                            color = Color.White,
                            style = Typography.titleLarge
                        )
                    }
                }
            }
        }

        // Publishes the constraint set built from the composed content
        SideEffect {
            // Runs after each applied composition and wraps the clone of the scope's
            // containerObject in a RawConstraintSet.
            val newConstraintSet = RawConstraintSet(scope.containerObject.clone())
            // When start or end is still null, as on the first publish, both receive the same set,
            // so the layout begins with no difference between them; after that, each new set goes
            // to the channel. trySend does not suspend, which lets it be called from SideEffect.
            if (start.value == null || end.value == null) {
                start.value = newConstraintSet
                end.value = newConstraintSet
            } else {
                channel.trySend(newConstraintSet)
            }
        }
    }
}
