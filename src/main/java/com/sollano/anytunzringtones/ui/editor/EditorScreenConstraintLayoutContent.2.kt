package com.sollano.anytunzringtones.ui.editor

import android.content.Context
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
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
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.RawConstraintSet
import best.create.ringtone.maker.audio.mp3.converter.garage.R
import com.sollano.anytunzringtones.ui.home.FullScreenDialog
import com.sollano.anytunzringtones.ui.home.PlayerState
import com.sollano.anytunzringtones.ui.theme.FirstGradient
import com.sollano.anytunzringtones.ui.theme.Gray100
import com.sollano.anytunzringtones.ui.theme.Gray200
import com.sollano.anytunzringtones.ui.theme.Gray300
import com.sollano.anytunzringtones.ui.theme.Gray500
import com.sollano.anytunzringtones.ui.theme.Gray700
import com.sollano.anytunzringtones.ui.theme.PlayIndicatorWithAlpha
import com.sollano.anytunzringtones.ui.theme.Primary200
import com.sollano.anytunzringtones.ui.theme.SecondGradient
import com.sollano.anytunzringtones.ui.theme.typography
import com.sollano.anytunzringtones.utils.defSounds
import com.sollano.anytunzringtones.utils.formatProgress
import com.sollano.anytunzringtones.utils.isGestureNavigationEnabled
import kotlinx.coroutines.channels.Channel

/**
 * Composes the editor screen into a caller-supplied ConstraintLayoutScope and publishes the
 * resulting constraint set, either into start/end or through the channel. Every value and callback
 * arrives through the constructor, so an instance reflects the state it was built with.
 */
class EditorScreenConstraintLayoutContent(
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
    private val soundRows: List<MediaProvider>?,
    private val onMediaSelected: (Uri, Int?) -> Unit,
    private val onRawMediaSelected: (String, Int, Int?) -> Unit,
    private val onActiveTrackChanged: (MediaProvider?) -> Unit,
    private val getTrackData: (MediaProvider) -> Unit,
    private val onNeededDurationChanged: (Int, Int) -> Unit,
    private val onStartOffsetChanged: (Int, Int) -> Unit,
    private val onStartSecondsChanged: (Int, Int) -> Unit,
    private val updateNeeded: MutableState<Boolean>,
    private val onTrackingProgress: (Int) -> Unit,
    private val onPlayerSickTo: (Int) -> Unit,
    private val onFadeInChanged: (Int) -> Unit,
    private val clickInteractionSource: MutableInteractionSource,
    private val onClickPlay: () -> Unit,
    private val onFadeOutChanged: (Int) -> Unit,
    private val onRemoveTrack: () -> Unit,
    private val isFirstLaunch: () -> Boolean,
    private val incrementLaunch: () -> Unit,
    private val isEarned: Boolean,
    private val isRateDialogVisible: MutableState<Boolean>,
    private val showSetRingtoneDialog: MutableState<Boolean>,
    private val showUnlockPopup: MutableState<Boolean>,
    private val showPermissionRingtoneDialog: MutableState<Boolean>

) {
    // Must be called inside composition. It rebuilds the whole layout into the scope on each call
    // and ends with a SideEffect that publishes the constraints.
    @Composable
    operator fun invoke() {
        // Writes the tracker on every composition of this content, and marks the source as Content
        // only if no source has been recorded yet.
        contentTracker.value = Unit
        // A source that is already set is kept, so this content never overwrites another recorded
        // source.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        scope.apply {
            // Clears the refs and constraints left from the previous composition, so createRefs
            // below starts from an empty scope each time.
            reset()
            val (inputField, spacer1, durationLabels, row) = createRefs()

            // Input Field
            Column(
                modifier = Modifier.constrainAs(inputField) {
                    // Linking both sides centres the name block horizontally. It has no vertical
                    // link, so it sits at the top.
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    text = stringResource(id = R.string.ringtone_name_title),
                    modifier = Modifier.fillMaxWidth(),
                    style = typography.titleSmall,
                    color = Gray300,
                    textAlign = TextAlign.Center
                )
                // Updates the local holder first so the field shows the typed text at once, then
                // reports the name. The decoration box draws only the inner field, with no
                // placeholder.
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
                    textStyle = typography.titleSmall.copy(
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

            // True only between drag start and drag end on the handle. While true, the handle
            // position is not recomputed from player progress.
            val isTracking = remember { mutableStateOf(false) }
            val trackingProgress = remember { mutableIntStateOf(0) }
            // Whenever player progress changes, the tracked value snaps back to it. A value set by
            // dragging lasts only until the next progress update.
            LaunchedEffect(playerProgress) {
                trackingProgress.intValue = playerProgress
            }
            // Duration labels and sound rows
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp)
                    .constrainAs(spacer1) {
                        // Only the top is linked, so this block stacks directly under the name
                        // field.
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
                    // These edge labels are fixed text. The timeline below uses 30 as its fallback
                    // full duration.
                    Text(
                        text = "0:00",
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = 16.dp),
                        style = typography.bodyMedium,
                        color = Gray200,
                        textAlign = TextAlign.Start
                    )
                    Text(
                        text = "0:30",
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = 16.dp),
                        style = typography.bodyMedium,
                        color = Gray200,
                        textAlign = TextAlign.End
                    )
                }

                // SoundRows
                val density = LocalDensity.current
                val gestureNavigationEnabled = isGestureNavigationEnabled(context)
                // Both widths hold 4dp placeholders until the box below reports its real width.
                val maxSlideOffset = remember { mutableStateOf(4.dp) }
                val fullWidth = remember { mutableStateOf(4.dp) }
                // getFullDuration is a plain function and is not observed by Compose, so the width
                // is recomputed on each progress change to pick up a changed duration.
                LaunchedEffect(playerProgress) {
                    // fullWidth scales the visible width by duration / 30. For example, a 300dp
                    // track with a 60 duration gives 600dp, and 45 gives 450dp. A null duration
                    // counts as 30, giving a ratio of 1.
                    fullWidth.value = maxSlideOffset.value * ((getFullDuration?.invoke() ?: 30) / 30f)
                }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(vertical = 16.dp)
                        .onGloballyPositioned { coordinates ->
                            val widthDp = with(density) { coordinates.size.width.toDp() }
                            // Without gesture navigation the usable width is 12dp shorter. This
                            // matches the -12dp resting position of the handle.
                            maxSlideOffset.value = if (gestureNavigationEnabled) widthDp else widthDp - 12.dp
                            fullWidth.value = maxSlideOffset.value * ((getFullDuration?.invoke() ?: 30) / 30f)
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    // Holds 200dp until SoundsRows reports its real height. It sets the height of
                    // the slide line.
                    val rowsHeight = remember { mutableStateOf(200.dp) }

                    SoundsRows(
                        activeMediaId = activeId,
                        updateNeeded = updateNeeded.value,
                        soundRows = soundRows,
                        onMediaSelected = { uri -> onMediaSelected(uri, null) },
                        onRawMediaSelected = { name, resId -> onRawMediaSelected(name, resId, null) },
                        onActiveTrackChanged = onActiveTrackChanged,
                        onRowsHeightChanged = { height -> rowsHeight.value = height },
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

                    // The start position depends on the navigation mode: 4dp with gesture
                    // navigation, -12dp without.
                    val slideLinePosition = remember { mutableStateOf(if (gestureNavigationEnabled) 4.dp else -12.dp) }
                    // The position is recalculated only while playing or paused and not dragging.
                    // In the idle state the handle stays where it was.
                    if (!isTracking.value && playerState in listOf(PlayerState.IsPlaying, PlayerState.IsPaused)) {
                        slideLinePosition.value = when {
                            // At zero progress without gesture navigation, the handle returns to
                            // its -12dp resting position rather than 0.
                            playerProgress == 0 && !gestureNavigationEnabled -> -12.dp
                            else -> {
                                // The outer check already excludes idle, so this reads player
                                // progress while playing and the tracked value while paused.
                                val progress = if (!isTracking.value && playerState !in listOf(PlayerState.IsIdle, PlayerState.IsPaused)) playerProgress else trackingProgress.intValue
                                // Progress is a percentage of fullWidth, capped at the visible
                                // width. For example, 25 on a 600dp fullWidth gives 150dp, which
                                // is then limited to maxSlideOffset, say 300dp.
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
                        // An offset of 11.5dp centres the 1dp line in the 24dp handle box: (24 -
                        // 1) / 2.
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
                                    detectHorizontalDragGestures(
                                        onDragStart = { isTracking.value = true },
                                        onDragEnd = {
                                            isTracking.value = false
                                            onPlayerSickTo(trackingProgress.intValue)
                                        }
                                    ) { change, dragAmount ->
                                        change.consume()
                                        // The handle follows the finger directly. The percentage
                                        // is then derived back from fullWidth; for example, 150dp
                                        // of 600dp gives 25.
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
                    .constrainAs(durationLabels) {
                        // The label fills the space between the sound rows above and the control
                        // block below.
                        top.linkTo(spacer1.bottom)
                        bottom.linkTo(row.top)
                    },
                style = typography.labelLarge,
                color = Gray200,
                textAlign = TextAlign.Center
            )

            // Bottom controls
            val density1 = LocalDensity.current
            // Starts at 0dp and takes the Delete button's measured height, so the other buttons
            // have zero content height until that first measurement.
            val containerHeight = remember { mutableStateOf(0.dp) }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
                    .constrainAs(row) {
                        // Only the bottom is linked, so the controls stay pinned to the bottom of
                        // the parent.
                        bottom.linkTo(parent.bottom)
                    },
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Absolute.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    // The chosen option index is shown directly as seconds. Index 0 is shown as
                    // OFF.
                    val selectedFadeInOption = remember { mutableIntStateOf(0) }
                    val showFadeInDialog = remember { mutableStateOf(false) }

                    if (showFadeInDialog.value) {
                        ChooserDialog(
                            title = "Fade In duration:",
                            onDismissRequest = { showFadeInDialog.value = false },
                            onOptionSelected = { index ->
                                selectedFadeInOption.intValue = index
                                onFadeInChanged(index)
                                showFadeInDialog.value = false
                            }
                        )
                    }
                    // The height is applied after the vertical padding, the same point where the
                    // Delete button is measured. Both heights therefore exclude that padding.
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
                            style = typography.labelMedium.copy(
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
                            style = typography.bodyMedium,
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
                                // Pausing from playback copies the current progress into the
                                // tracked value. While paused, the handle and label read that
                                // value.
                                if (playerState == PlayerState.IsPlaying) {
                                    trackingProgress.intValue = playerProgress
                                }
                                onClickPlay()
                            },
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center
                    ) {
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

                    val selectedFadeOutOption = remember { mutableIntStateOf(0) }
                    val showFadeOutDialog = remember { mutableStateOf(false) }

                    if (showFadeOutDialog.value) {
                        ChooserDialog(
                            title = "Fade Out duration:",
                            onDismissRequest = { showFadeOutDialog.value = false },
                            onOptionSelected = { index ->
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
                            style = typography.labelMedium.copy(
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
                            style = typography.bodyMedium,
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
                    val showMediaPicker = remember { mutableStateOf(false) }
                    val showSoundsSheet = remember { mutableStateOf(false) }

                    if (showMediaPicker.value) {
                        // The second callback swaps the picker for the bundled sounds sheet. The
                        // third callback only closes the picker.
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
                    if (showSoundsSheet.value) {
                        SoundsBottomSheet(
                            defSounds,
                            {
                                // Leaving the sheet reopens the picker, so the user returns to the
                                // choice between sources.
                                showSoundsSheet.value = false
                                showMediaPicker.value = true
                            },
                            { name, resId ->
                                onRawMediaSelected(name, resId, trackingProgress.intValue)
                                showSoundsSheet.value = false
                                showMediaPicker.value = false
                            }
                        )
                    }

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
                        // Half opacity marks the button as unavailable during playback, matching
                        // its enabled condition.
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
                            style = typography.bodyMedium,
                            color = Gray300,
                            textAlign = TextAlign.Center
                        )
                    }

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
                            style = typography.bodyMedium,
                            color = Gray300,
                            textAlign = TextAlign.Center
                        )
                    }

                    val showDeleteDialog = remember { mutableStateOf(false) }
                    if (showDeleteDialog.value) {
                        // A null row list counts as zero rows. With fewer than two rows the texts
                        // say the last row cannot go, and the third argument is true only with two
                        // or more rows.
                        FullScreenDialog(
                            if ((soundRows?.size ?: 0) < 2) "It's last sound row" else "Are you sure?",
                            if ((soundRows?.size ?: 0) < 2) "Minimal size of sound rows is (1)"
                            else "This action can not be undone!",
                            (soundRows?.size ?: 0) > 1,
                            onDismiss = { showDeleteDialog.value = false },
                            onConfirm = {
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
                                containerHeight.value = with(density1) { coordinates.size.height.toDp() }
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
                            style = typography.bodyMedium,
                            color = Gray300,
                            textAlign = TextAlign.Center
                        )
                    }
                }

                val brush = Brush.horizontalGradient(listOf(SecondGradient, FirstGradient))
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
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
                                        incrementLaunch()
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
                            style = typography.titleLarge
                        )
                    }
                }
            }
        }

        // Publishes the constraint set built from the composed content
        SideEffect {
            // Clones the scope's container object so the published set does not change when the
            // scope is reset on the next composition.
            val newConstraintSet = RawConstraintSet(scope.containerObject.clone())
            // The first publication fills start and end with the same set. Later sets go only
            // through the channel.
            if (start.value == null || end.value == null) {
                start.value = newConstraintSet
                end.value = newConstraintSet
            } else {
                // trySend does not suspend. If the channel cannot accept the set, this call drops
                // it.
                channel.trySend(newConstraintSet)
            }
        }
    }
}
