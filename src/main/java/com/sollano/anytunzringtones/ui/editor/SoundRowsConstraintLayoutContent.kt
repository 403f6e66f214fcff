/*
 * Builds the editor's sound-row area inside a ConstraintLayout scope: an add-sound row pinned to
 * the top, and a bounded LazyColumn of rows constrained to that row's anchors. Local state holds
 * the active row id and three dialog flags, and it is all remembered across recompositions.
 * Tapping the add icon can open a media picker, which can hand off to a bottom sheet of built-in
 * sounds. Selections go out through the injected callbacks. After each composition a side effect
 * built from the scope, the start/end states and the channel runs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.sollano.anytunzringtones.ui.editor

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import best.create.ringtone.maker.audio.mp3.converter.garage.R
import com.sollano.anytunzringtones.data.local.models.SoundModel
import com.sollano.anytunzringtones.ui.home.FullScreenDialog
import com.sollano.anytunzringtones.ui.theme.Gray700
import com.sollano.anytunzringtones.ui.theme.SoundRowsColor
import com.sollano.anytunzringtones.utils.TrackData
import com.sollano.anytunzringtones.utils.getDefSounds
import kotlinx.coroutines.channels.Channel

internal class SoundRowsConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val soundRows: List<SoundModel>?,
    private val screenHeight: Dp,
    private val onActiveTrackChanged: (Int) -> Unit,
    private val getTrackData: (Int) -> TrackData?,
    private val updateNeeded: Boolean,
    private val onNeededDurationChanged: (Int, Int) -> Unit,
    private val onStartOffsetChanged: (Int, Int) -> Unit,
    private val onStartSecondsChanged: (Int, Int) -> Unit,
    private val onMediaSelected: (Uri) -> Unit,
    private val onRawMediaSelected: (Int, String) -> Unit,
    private val activeId: Int,
    private val maxWidth: MutableState<Dp>
) {
    @Composable
    operator fun invoke() {
        // Written on every composition of the content, so anything reading this state sees that
        // the content was composed again.
        contentTracker.value = Unit
        // Moves the source from Unknown to Content only once; a value already set elsewhere is
        // left alone.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Resetting the scope before creating refs means each composition gets a fresh pair of
        // references. The first two become the list and the add-row.
        scope.reset()
        val refs = scope.createRefs()
        val soundListRef = refs.component1()
        val addSoundRowRef = refs.component2()
        // Seeded from activeId only on first composition; later changes to the activeId parameter
        // do not re-seed it.
        val activeRowId = remember { mutableIntStateOf(activeId) }
        soundRows?.let { rows ->
            // Keep the active row pointing at an existing id, otherwise fall back to the first row
            activeRowId.intValue = when {
                // The empty case must come first, because minOf throws on an empty list. Here
                // firstOrNull is null, so the id becomes 0.
                rows.isEmpty() -> rows.firstOrNull()?.id ?: 0
                // An id below the smallest row id falls back to the first row. For example, ids
                // [3, 5] with active 0 give 3.
                activeRowId.intValue < rows.minOf { it.id } -> rows.firstOrNull()?.id ?: 0
                rows.map { it.id }.contains(activeRowId.intValue) -> activeRowId.intValue
                else -> rows.firstOrNull()?.id ?: 0
            }
            // On screens shorter than 750.dp the list is capped at 26.dp × 3.5 = 91.dp, otherwise
            // at 250.dp.
            val modifier = Modifier.background(SoundRowsColor)
                .fillMaxWidth()
                .heightIn(max = if (screenHeight < 750.dp) 26.dp * 3.5f else 250.dp)
            val lazyModifier = with(scope) {
                // The list's top is linked to the add-sound row's bottom, so the rows sit below it.
                modifier.constrainAs(soundListRef) { top.linkTo(addSoundRowRef.bottom) }
            }
            // The row content is rebuilt only when the rows or one of these callbacks or flags
            // change. activeRowId is the same remembered object each time.
            val rowContent = remember(
                rows,
                onActiveTrackChanged,
                getTrackData,
                updateNeeded,
                onNeededDurationChanged,
                onStartOffsetChanged,
                onStartSecondsChanged
            ) {
                SoundRowsColumnContent(
                    soundRows = rows,
                    onActiveTrackChanged = onActiveTrackChanged,
                    activeRowIdState = activeRowId,
                    getTrackData = getTrackData,
                    updateNeeded = updateNeeded,
                    onNeededDurationChanged = onNeededDurationChanged,
                    onStartOffsetChanged = onStartOffsetChanged,
                    onStartSecondsChanged = onStartSecondsChanged,
                    maxWidthState = maxWidth
                )
            }
            LazyColumn(modifier = lazyModifier, content = rowContent)
        }
        // Flow: the add click opens the picker, Sounds swaps it for the bottom sheet, and any
        // selection or dismiss clears both flags.
        val showMediaPickerState = remember { mutableStateOf(false) }
        var showMediaPicker by showMediaPickerState
        var showSoundsBottomSheet by remember { mutableStateOf(false) }
        if (showMediaPicker) {
            MediaPickerDialog(
                onMediaSelected = { uri ->
                    showMediaPicker = false
                    onMediaSelected(uri)
                },
                onSoundClick = {
                    showSoundsBottomSheet = true
                    showMediaPicker = false
                },
                onDismiss = { showMediaPicker = false }
            )
        }
        if (showSoundsBottomSheet) {
            SoundsBottomSheet(
                list = getDefSounds(),
                onDismiss = {
                    showMediaPicker = false
                    showSoundsBottomSheet = false
                },
                onSoundSelected = { resId, name ->
                    onRawMediaSelected(resId, name)
                    showSoundsBottomSheet = false
                    showMediaPicker = false
                }
            )
        }
        val showMaxLimitDialogState = remember { mutableStateOf(false) }
        var showMaxLimitDialog by showMaxLimitDialogState
        if (showMaxLimitDialog) {
            // Shown when the add click reports the limit. The message states a maximum of 15 rows.
            FullScreenDialog(
                title = "Maximum limit reached",
                message = "Maximum sound rows size is (15)",
                false,
                onCancel = { showMaxLimitDialog = false },
                onSubmit = { showMaxLimitDialog = false }
            )
        }
        val addRowModifier = Modifier.fillMaxWidth().background(Gray700)
        val rowModifier = with(scope) {
            // The add-sound row is anchored to the parent's top, and the list is positioned
            // relative to it.
            addRowModifier.constrainAs(addSoundRowRef) { top.linkTo(parent.top) }
        }
        Row(
            modifier = rowModifier,
            horizontalArrangement = Arrangement.Absolute.Center,
            verticalAlignment = Alignment.Top
        ) {
            // Recreated whenever soundRows changes. It receives the rows and setters for the
            // limit-dialog and media-picker flags.
            val onAddSoundClick = remember(soundRows) {
                SoundRowsAddRowAction(soundRows, showMaxLimitDialogState, showMediaPickerState)
            }
            val imageModifier = Modifier.clickable(
                onClick = onAddSoundClick
            ).padding(vertical = 8.dp)
            Image(
                painter = painterResource(id = R.drawable.add_sound_line_icon),
                contentDescription = "Add sound button",
                modifier = imageModifier
            )
        }
        // Rebuilt only when the scope or channel changes. SideEffect runs it after every
        // successful composition.
        val sideEffect = remember(scope, channel) { ConstraintSetCapture(scope, start, end, channel) }
        SideEffect(sideEffect)
    }
}
