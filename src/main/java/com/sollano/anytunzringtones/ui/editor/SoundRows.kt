/*
 * Builds the editor's stack of track rows: SoundsRows lays out a scrollable column of SoundRow
 * items and an add button that opens media pickers, and each SoundRow is a pill whose left offset
 * and width stand for a track's start second and duration. Row geometry is kept in dp and turned
 * into seconds by dividing by one thirtieth of the available width, so the full width spans 30
 * seconds, while WaveForm draws two amplitude bars per second at one sixtieth of that width. Drags
 * on a row and on its two crop handles change offset and width, which flow upward through per-row
 * callbacks that SoundsRows tags with the sound's id. Undo works by snapshotting offset and width
 * at every drag start and writing that snapshot back while the caller passes updateNeeded for the
 * active row.
 */
package com.sollano.anytunzringtones.ui.editor

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.rememberScrollableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayout
import best.create.ringtone.maker.audio.mp3.converter.garage.R
import com.sollano.anytunzringtones.data.local.models.SoundModel
import com.sollano.anytunzringtones.ui.home.FullScreenDialog
import com.sollano.anytunzringtones.ui.theme.AnytunzRingtonesTheme
import com.sollano.anytunzringtones.ui.theme.Gray700
import com.sollano.anytunzringtones.ui.theme.InActiveSoundRowBackground
import com.sollano.anytunzringtones.ui.theme.Primary400
import com.sollano.anytunzringtones.ui.theme.Primary600
import com.sollano.anytunzringtones.ui.theme.SoundRowsBorderActive
import com.sollano.anytunzringtones.ui.theme.SoundRowsColor
import com.sollano.anytunzringtones.ui.theme.Typography
import com.sollano.anytunzringtones.utils.TrackData
import com.sollano.anytunzringtones.utils.getDefSounds
import com.sollano.anytunzringtones.utils.isGestureNavigationEnabled
import com.sollano.anytunzringtones.utils.vibrateLongPress
import kotlin.math.roundToInt

/**
 * Previews the container with its defaults, so no rows are passed and only the add button shows.
 */
@Preview
@Composable
private fun PortraitPreview() {
    AnytunzRingtonesTheme {
        SoundsRows()
    }
}

// ============================================================================
// SOUND ROW - Individual sound clip row with drag & resize functionality
// ============================================================================
@Composable
fun SoundRow(
    modifier: Modifier = Modifier,
    isSelected: Boolean = false,
    soundName: String = "Standard Ring",
    maxWidth: Dp = 480.dp,
    waveList: List<Int>,
    isActive: Boolean = true,
    updateNeeded: Boolean = false,
    trackData: TrackData? = null,
    onClick: (() -> Unit)? = null,
    onNeededDurationChanged: ((Int) -> Unit)? = null,
    onStartOffsetChanged: ((Int) -> Unit)? = null,
    onStartSecondsChanged: ((Int) -> Unit)? = null
) {
    // Density converts raw pixel drag deltas and measured sizes into dp.
    val density = LocalDensity.current
    // The full row width equals 30 seconds, so with maxWidth 480dp one second is 16dp, and each dp
    // value below divided by this gives seconds.
    val oneSecondWidth = maxWidth / 30

    // Minimum width constraint for the row (78dp)
    val minWidth = 78.dp

    // Widest the row can get: the whole waveform, capped by the available width
    var localMaxWidth by remember { mutableStateOf(0.dp) }
    // Reassigned on every composition so it follows the current waveList and maxWidth: at 7dp per
    // bar, 40 bars give 280dp, while 100 bars with maxWidth 480dp are capped at 480dp. The crop
    // handles use it as their upper width bound.
    localMaxWidth = minOf(7.dp * waveList.size, maxWidth)

    // State for tracking offset and width
    var leftOffset by remember { mutableStateOf(0.dp) }
    // Seeded only on first composition; after that the LaunchedEffect below and the drag handlers
    // own it.
    var constraintWidth by remember { mutableStateOf(localMaxWidth) }

    // Initialize/update offset and width when waveList, trackData or the row width changes
    LaunchedEffect(waveList, trackData, maxWidth) {
        // With startCropSeconds 3 and 16dp per second the row starts at 48dp; a null trackData
        // puts it at the left edge.
        leftOffset = trackData?.let {
            if (it.startCropSeconds == 0) 0.dp else oneSecondWidth * it.startCropSeconds
        } ?: 0.dp

        // A null trackData makes the first test true (null is not 0), so the null check is what
        // sends it to the else branch. A durationNeeded of 10 gives 160dp at 16dp per second, and
        // a zero duration falls back to the full waveform width.
        constraintWidth = if (trackData?.durationNeeded != 0 && trackData != null) {
            oneSecondWidth * trackData.durationNeeded
        } else {
            minOf(7.dp * waveList.size, maxWidth)
        }
        // Reports the seeded values back at once, e.g. 48dp and 160dp become 3 and 10, so the
        // caller's track matches what the row shows even when the defaults were used.
        onStartOffsetChanged?.invoke((leftOffset / oneSecondWidth).toInt())
        onNeededDurationChanged?.invoke((constraintWidth / oneSecondWidth).toInt())
    }

    // Clamp the width if it exceeds the waveform width
    if (constraintWidth > 7.dp * waveList.size) {
        constraintWidth = 7.dp * waveList.size
        leftOffset = 0.dp
    }

    // Store for undo functionality
    var undoHistory by remember {
        // Seeded with the values from first composition; every drag start overwrites it, so it
        // holds the position from before the most recent drag.
        mutableStateOf(leftOffset to constraintWidth)
    }

    // Restore from undo history if needed
    if (updateNeeded && isActive) {
        // These writes happen during composition and repeat on every recomposition while
        // updateNeeded stays true for the active row, each time putting the snapshot back and
        // reporting it.
        leftOffset = undoHistory.first
        constraintWidth = undoHistory.second
        onStartOffsetChanged?.invoke((leftOffset / oneSecondWidth).toInt())
        onNeededDurationChanged?.invoke((constraintWidth / oneSecondWidth).roundToInt())
    }

    // Update parent callbacks when offsets change
    LaunchedEffect(constraintWidth, leftOffset) {
        // Offset is truncated while duration is rounded: at 16dp per second, 40dp reports start 2
        // and 152dp reports duration 10, since 9.5 rounds up.
        onStartOffsetChanged?.invoke((leftOffset / oneSecondWidth).toInt())
        onNeededDurationChanged?.invoke((constraintWidth / oneSecondWidth).roundToInt())
    }

    // Offset comes before width and background, so the whole pill, background and border included,
    // shifts right by leftOffset inside its list item.
    val rowBaseModifier = modifier
        .offset(x = leftOffset)
        .width(constraintWidth)
        .wrapContentHeight()

    // Active and inactive rows differ only in fill and border color; both keep the 40dp rounded
    // pill and 2dp inner padding.
    val baseStyledModifier = if (isActive) {
        rowBaseModifier
            .background(Primary400, shape = RoundedCornerShape(40.dp))
            .border(2.dp, SoundRowsBorderActive, shape = RoundedCornerShape(40.dp))
            .padding(2.dp)
    } else {
        rowBaseModifier
            .background(InActiveSoundRowBackground, shape = RoundedCornerShape(40.dp))
            .border(2.dp, Primary600, shape = RoundedCornerShape(40.dp))
            .padding(2.dp)
    }

    // Any tap selects the row through onClick, whether or not it is active.
    val clickableModifier = baseStyledModifier.clickable { onClick?.invoke() }

    val containerModifier = if (isActive && isSelected) {
        // The pointerInput key is maxWidth, so this gesture block restarts only when the row width
        // (and with it oneSecondWidth) changes. It reads the offset and width through their state
        // delegates.
        clickableModifier.pointerInput(maxWidth) {
            // A long press followed by a drag moves the whole row without resizing it, and the
            // undo snapshot is taken when the press is recognised.
            detectDragGesturesAfterLongPress(
                onDragStart = {
                    undoHistory = leftOffset to constraintWidth
                    vibrateLongPress()
                },
                onDrag = { _, dragAmount ->
                    val newOffset = leftOffset + with(density) { dragAmount.x.toDp() }
                    if (newOffset >= 0.dp) {
                        // constraintWidth + newOffset is where the right edge would land, so a
                        // move is kept only while that edge stays between minWidth and maxWidth;
                        // with width 160dp and maxWidth 480dp the offset can reach 320dp.
                        val newWidth = constraintWidth + newOffset
                        if (newWidth >= minWidth && newWidth <= maxWidth) {
                            leftOffset = newOffset
                            // Reported right away instead of waiting for the LaunchedEffect on
                            // leftOffset; the duration is not reported because moving leaves it
                            // unchanged.
                            onStartOffsetChanged?.invoke((leftOffset / oneSecondWidth).toInt())
                        }
                    }
                },
            )
        }
    } else {
        clickableModifier
    }

    // Centers the waveform behind the title and puts a crop handle at each end of the pill.
    ConstraintLayout(modifier = containerModifier) {
        val (
            leftArrow,
            title,
            rightArrow,
            track
        ) = createRefs()

        // Height of the left handle image as measured after layout; it caps the waveform bars,
        // which are 0dp tall until that first measurement arrives.
        var rowHeight by remember {
            mutableStateOf(0.dp)
        }
        // Waveform display
        WaveForm(
            isActive = isActive,
            updateNeeded = updateNeeded,
            waveList = waveList,
            maxWidth = maxWidth,
            waveHeight = rowHeight,
            onStartSecondsChanged = { seconds -> onStartSecondsChanged?.invoke(seconds) },
            modifier = Modifier.padding(horizontal = 8.dp).constrainAs(track) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
            }
        )

        // Left crop handle (invisible when inactive, draggable when active)
        val leftCropModifier = if (!isActive) {
            // Inactive rows keep the handle laid out but fully transparent and without gestures,
            // so the title stays centered and rowHeight is still measured.
            Modifier
                .constrainAs(leftArrow) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                }
                .onGloballyPositioned {
                    rowHeight = with(density) {
                        it.size.height.toDp()
                    }
                }
                .alpha(0f)
                .zIndex(4f)
        } else {
            Modifier
                .constrainAs(leftArrow) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                }
                .onGloballyPositioned {
                    rowHeight = with(density) {
                        it.size.height.toDp()
                    }
                }
                .alpha(1f)
                .zIndex(4f)
                .pointerInput(maxWidth) {
                    // Dragging the left handle moves the start while the right edge stays fixed:
                    // from offset 48dp and width 160dp, a 16dp drag right gives 64dp and 144dp,
                    // reported as start 4 and duration 9. Consuming each change marks it as used,
                    // so other gesture detectors on the same pointer, such as the list's scroll,
                    // treat it as already handled.
                    detectDragGestures(
                        onDragStart = {
                            undoHistory = leftOffset to constraintWidth
                        },
                        onDrag = { change, dragAmount ->
                            change.consume()
                            val dragX = with(density) { dragAmount.x.toDp() }
                            val newOffset = leftOffset + dragX
                            val newWidth = constraintWidth - dragX
                            if (newOffset >= 0.dp && newWidth >= minWidth && newWidth <= localMaxWidth) {
                                // Both values change together, so offset plus width stays
                                // constant; a step that would cross 0, go under minWidth or exceed
                                // the waveform width is dropped whole rather than clamped, so a
                                // large step can leave the edge a little short of the limit.
                                leftOffset = newOffset
                                constraintWidth = newWidth
                                onStartOffsetChanged?.invoke((leftOffset / oneSecondWidth).toInt())
                                onNeededDurationChanged?.invoke((constraintWidth / oneSecondWidth).roundToInt())
                            }
                        }
                    )
                }
        }

        // This image is the left handle; its measured height feeds rowHeight.
        Image(
            painter = painterResource(R.drawable.left_crop_icon),
            contentDescription = "Left crop draggable button",
            modifier = leftCropModifier
        )

        // Sound title text
        Text(
            text = soundName,
            modifier = Modifier.constrainAs(title) {
                // The title sits between the two handles and is kept to one line.
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(leftArrow.end)
                end.linkTo(rightArrow.start)
            },
            color = Color.White,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = Typography.titleSmall
        )

        // Right crop handle (shows when active)
        val rightCropModifier = if (isActive) {
            // Dragging the right handle changes only the width, so the start stays put: from width
            // 160dp a 32dp drag right gives 192dp, reported as duration 12.
            Modifier
                .constrainAs(rightArrow) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end)
                }
                .alpha(1f)
                .zIndex(4f)
                .pointerInput(maxWidth) {
                    detectDragGestures(
                        onDragStart = {
                            undoHistory = leftOffset to constraintWidth
                        },
                        onDrag = { change, dragAmount ->
                            change.consume()
                            val newWidth = constraintWidth + with(density) { dragAmount.x.toDp() }
                            // Width within the waveform, right edge within the row area, as
                            // RightCropDragHandler has it.
                            if (newWidth >= minWidth && newWidth <= localMaxWidth && leftOffset + newWidth <= maxWidth) {
                                // Only the duration is reported here; the LaunchedEffect on
                                // constraintWidth reports it again with the same rounding.
                                constraintWidth = newWidth
                                onNeededDurationChanged?.invoke((constraintWidth / oneSecondWidth).roundToInt())
                            }
                        }
                    )
                }
        } else {
            // Inactive rows get a transparent, gesture-free handle that still reserves space for
            // the title's end constraint.
            Modifier
                .constrainAs(rightArrow) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end)
                }
                .alpha(0f)
                .zIndex(4f)
        }

        Image(
            painter = painterResource(R.drawable.right_crop_icon),
            contentDescription = "Left crop draggable button",
            modifier = rightCropModifier
        )
    }
}

@Preview
@Composable
private fun SoundRowPreview() {
    AnytunzRingtonesTheme {
        // An inactive row with 11 bars, so its width comes out as 77dp of waveform.
        SoundRow(
            onClick = {},
            maxWidth = 480.dp,
            isActive = false,
            waveList = listOf(10, 20, 10, 20, 10, 20, 10, 5, 10, 2, 2),
        )
    }
}

// ============================================================================
// SOUND ROWS CONTAINER - Container for multiple sound rows with toolbar
// ============================================================================
@Composable
fun SoundsRows(
    modifier: Modifier = Modifier,
    activeId: Int = 0,
    updateNeeded: Boolean = false,
    soundRows: List<SoundModel>? = emptyList(),
    onMediaSelected: ((Uri) -> Unit)? = null,
    onRawMediaSelected: ((Int, String) -> Unit)? = null,
    onActiveTrackChanged: ((Int) -> Unit)? = null,
    onHeightChanged: ((Dp) -> Unit)? = null,
    getTrackData: ((Int) -> TrackData?)? = null,
    onNeededDurationChanged: ((Int, Int) -> Unit)? = null,
    onStartOffsetChanged: ((Int, Int) -> Unit)? = null,
    onStartSecondsChanged: ((Int, Int) -> Unit)? = null
) {
    // SoundsRows owns which row is active and the dialogs for adding a sound, and forwards every
    // row's reports together with that row's sound id.
    val density = LocalDensity.current
    val context = LocalContext.current
    // Screen height in dp decides below whether the list gets the compact height cap.
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp

    // Width available to the rows, measured from the container
    var rowsWidth by remember { mutableStateOf(200.dp) }

    // With gesture navigation on, 16dp of side padding is added around the container.
    val isGestureNavActive = isGestureNavigationEnabled(context)

    // Main container with styling
    val containerModifier =
        modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = if (isGestureNavActive) 16.dp else 0.dp)
            .background(Gray700)
            .onGloballyPositioned { coordinates ->
                rowsWidth = with(density) {
                    // The listener sits after the padding, so this is the inner width; it becomes
                    // every row's maxWidth, and until the first layout the 200dp default is used.
                    coordinates.size.width.toDp()
                }
                // The measured height is reported on every layout pass, not only when it changes.
                onHeightChanged?.invoke(
                    with(density) {
                        coordinates.size.height.toDp()
                    }
                )
            }

    ConstraintLayout(modifier = containerModifier) {
        val (
            rowsArea,
            addArea
        ) = createRefs()

        // Local copy of the parameter; remember has no key, so the parameter is read only on first
        // composition and later changes to it do not reach this state.
        var activeId by remember { mutableIntStateOf(activeId) }

        // Each composition re-checks the active id against the current rows: with ids 3 and 5 and
        // an active id of 4 it falls back to 3, and an empty list gives 0. isNotEmpty is tested
        // first, so minOf never runs on an empty list.
        if (soundRows != null) {
            // Ensure active ID is valid
            activeId = if (soundRows.isNotEmpty() &&
                activeId >= soundRows.minOf { it.id } &&
                soundRows.any { it.id == activeId }
            ) {
                activeId
            } else {
                soundRows.firstOrNull()?.id ?: 0
            }
            // Below 750dp of screen height the list is capped at 26dp × 3.5 = 91dp, otherwise at
            // 250dp; content past the cap scrolls.
            val isSmallScreenSize = screenHeight < 750.dp

            // LazyColumn to display all sound rows
            LazyColumn(
                modifier = Modifier
                    .background(SoundRowsColor)
                    .fillMaxWidth()
                    .heightIn(
                        max = if (isSmallScreenSize) 26.dp * 3.5f else 250.dp
                    )
                    .constrainAs(rowsArea) {
                        top.linkTo(parent.top)
                        bottom.linkTo(addArea.top)
                    },
            ) {
                // Keying by id keeps each row's remembered offset, width and undo snapshot
                // attached to its sound when rows are added, removed or reordered.
                items(items = soundRows, key = { it.id }) { item ->
                    val isActive = activeId == item.id

                    // The callbacks below forward values under this item's id, so each row's
                    // reports change its own track, whichever row is active.
                    SoundRow(
                        isSelected = activeId == item.id,
                        // The title, not the path: a bundled sound's path is the text "null".
                        soundName = item.title ?: "Standard Ring",
                        maxWidth = rowsWidth,
                        waveList = item.waveForm ?: emptyList(),
                        isActive = isActive,
                        updateNeeded = updateNeeded,
                        trackData = getTrackData?.invoke(item.id),
                        onClick = {
                            // Tapping the active row keeps it active, so Replace and Delete act
                            // on its track id.
                            activeId = item.id
                            onActiveTrackChanged?.invoke(item.id)
                        },
                        onNeededDurationChanged = { duration ->
                            onNeededDurationChanged?.invoke(item.id, duration)
                        },
                        onStartOffsetChanged = { offset ->
                            onStartOffsetChanged?.invoke(item.id, offset)
                        },
                        onStartSecondsChanged = { seconds ->
                            onStartSecondsChanged?.invoke(item.id, seconds)
                        }
                    )
                }
            }
        }

        // State for dialogs
        var openDialog by remember { mutableStateOf(false) }
        // The two flags are switched so that the picker closes when it hands off to the sounds
        // sheet.
        var openSoundsDialog by remember { mutableStateOf(false) }

        // Media picker dialog
        if (openDialog) {
            // The first lambda forwards a picked Uri and closes, the second swaps to the bundled
            // sounds sheet, and the third just closes.
            MediaPickerDialog(
                { uri ->
                    onMediaSelected?.invoke(uri)
                    openDialog = false
                },
                {
                    openSoundsDialog = true
                    openDialog = false
                },
                { openDialog = false }
            )
        }

        // Sounds bottom sheet
        if (openSoundsDialog) {
            // Lists getDefSounds(); the first lambda closes both dialogs, the second forwards the
            // chosen id and name and then closes them.
            SoundsBottomSheet(
                getDefSounds(),
                {
                    openDialog = false
                    openSoundsDialog = false
                },
                { id, name ->
                    onRawMediaSelected?.invoke(id, name)
                    openSoundsDialog = false
                    openDialog = false
                }
            )
        }

        var openLimitDialog by remember { mutableStateOf(false) }

        // Limit reached dialog
        if (openLimitDialog) {
            // Both buttons only dismiss the dialog; no row is added.
            FullScreenDialog(
                title = "Maximum limit reached",
                message = "Maximum sound rows size is (15)",
                false,
                onSubmit = {
                    openLimitDialog = false
                },
                onCancel = {
                    openLimitDialog = false
                }
            )
        }

        // Add sound row button
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Absolute.Center,
            modifier = Modifier
                .fillMaxWidth()
                .background(Gray700)
                .constrainAs(addArea) {
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end)
                    start.linkTo(parent.start)
                }
        ) {
            Image(
                painter = painterResource(R.drawable.add_sound_line_icon),
                contentDescription = "Add sound button",
                modifier = Modifier
                    .clickable {
                        // At 15 rows or more the limit dialog opens instead of the picker; a null
                        // list counts as 0 rows.
                        if ((soundRows?.size ?: 0) < 15) {
                            openDialog = true
                        } else {
                            openLimitDialog = true
                        }
                    }
                    .padding(vertical = 8.dp)
            )
        }
    }
}

// ============================================================================
// WAVEFORM - Horizontally scrollable amplitude bars of a track
// ============================================================================
@Composable
fun WaveForm(
    modifier: Modifier = Modifier,
    isActive: Boolean = false,
    updateNeeded: Boolean = false,
    waveList: List<Int>,
    maxWidth: Dp = 800.dp,
    waveHeight: Dp = 40.dp,
    onStartSecondsChanged: ((Int) -> Unit)? = null
) {
    // Index of the first visible bar, saved when the waveform is pressed and scrolled back to when
    // updateNeeded flips.
    var oldScrollData by remember { mutableIntStateOf(0) }
    // State of the LazyRow; its visible items supply the start second reported while scrolling.
    val listState = rememberLazyListState()

    // Scrolling is only consumed for the active track; reports the start second (two bars per second)
    val scrollState = rememberScrollableState { delta ->
        if (isActive) {
            if (onStartSecondsChanged != null) {
                // At half a second per bar, a first visible index of 7 gives 3.5, truncated to 3
                // seconds; with no visible items it reports 0.
                val firstIndex = listState.layoutInfo.visibleItemsInfo.firstOrNull()?.index ?: 0
                onStartSecondsChanged((firstIndex * 0.5).toInt())
            }
            // Returning delta marks the whole scroll as consumed; inactive rows return 0f and
            // consume none.
            delta
        } else {
            0f
        }
    }

    // Restore the last remembered scroll position when an update is requested
    LaunchedEffect(updateNeeded) {
        // This runs on first composition and whenever updateNeeded flips, and scrolls back to the
        // stored bar index.
        listState.scrollToItem(oldScrollData)
    }

    // Only the active waveform gets the extra scrollable and the press listener; inactive ones
    // also have userScrollEnabled off, so they do not scroll.
    val scrollModifier = if (isActive) {
        modifier
            .scrollable(
                state = scrollState,
                orientation = Orientation.Horizontal,
                enabled = true
            )
            .pointerInput(Unit) {
                // onPress fires at the start of each press, so the saved index is the position
                // before the user scrolls; the Unit key sets the detector up once.
                detectTapGestures(
                    onPress = {
                        oldScrollData = listState.firstVisibleItemIndex
                    }
                )
            }
    } else {
        modifier
    }

    LazyRow(
        modifier = scrollModifier,
        state = listState,
        contentPadding = PaddingValues(start = 0.dp, end = 0.dp),
        verticalAlignment = Alignment.CenterVertically,
        userScrollEnabled = isActive
    ) {
        // Half of SoundRow's oneSecondWidth: at maxWidth 480dp each bar is 8dp wide, so 60 bars
        // span the full width, or 30 seconds.
        val itemWidth = maxWidth / 60
        // Each amplitude is taken as a height in dp, capped by waveHeight: 20 gives 20dp under a
        // 40dp cap and 50 is cut to 40dp; inactive bars are drawn at half opacity.
        itemsIndexed(waveList) { _, amplitude ->
            Box(
                modifier = Modifier
                    .width(itemWidth)
                    .height(minOf(amplitude.dp, waveHeight))
                    .background(Color.White.copy(alpha = if (isActive) 1f else 0.5f))
            )
        }
    }
}
