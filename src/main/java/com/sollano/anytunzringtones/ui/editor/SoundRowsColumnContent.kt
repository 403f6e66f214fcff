/*
 * Fills a lazy list with one row per sound model and connects each row to the editor's shared
 * state and callbacks. A row counts as selected when its item id equals activeRowIdState, and the
 * tap gesture and click wrappers both get that same state object. Each per-row handler is a small
 * wrapper bound to one item. It is kept across recompositions with remember and rebuilt only when
 * its callback or item changes.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import com.sollano.anytunzringtones.data.local.models.SoundModel
import com.sollano.anytunzringtones.utils.TrackData
import com.sollano.anytunzringtones.utils.getRandomWaveForm

/**
 * Implements the LazyListScope receiver function itself, so an instance can be passed directly as
 * a lazy list's content block.
 */
internal class SoundRowsColumnContent(
    private val soundRows: List<SoundModel>,
    private val onActiveTrackChanged: (Int) -> Unit,
    private val activeRowIdState: MutableIntState,
    private val getTrackData: ((Int) -> TrackData?)?,
    private val updateNeeded: Boolean,
    private val onNeededDurationChanged: (Int, Int) -> Unit,
    private val onStartOffsetChanged: (Int, Int) -> Unit,
    private val onStartSecondsChanged: (Int, Int) -> Unit,
    private val maxWidthState: MutableState<Dp>
) : (LazyListScope) -> Unit {
    /**
     * activeRowIdState.intValue and maxWidthState.value are read while each item composes, so a
     * change to either recomposes the visible rows.
     */
    override fun invoke(scope: LazyListScope) {
        // No key is passed, so each row's remembered wrappers follow its list position; the index
        // is unused.
        scope.itemsIndexed(soundRows) { _, item ->
            Row(
                modifier = Modifier.pointerInput(
                    onActiveTrackChanged,
                    item,
                    remember(onActiveTrackChanged, item) {
                        SoundRowTapGestures(
                            onActiveTrackChanged,
                            item,
                            activeRowIdState
                        )
                    }
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // A null title shows as Undefined, a missing waveForm comes from getRandomWaveForm
                // with a null duration taken as 0, and a null getTrackData gives every row null
                // track data.
                SoundRow(
                    modifier = Modifier,
                    soundName = item.title ?: "Undefined",
                    maxWidth = maxWidthState.value,
                    waveList = item.waveForm
                        ?: getRandomWaveForm((item.duration ?: 0).toLong()),
                    isSelected = activeRowIdState.intValue == item.id,
                    updateNeeded = updateNeeded,
                    trackData = getTrackData?.invoke(
                        item.id
                    ),
                    onClick = remember(onActiveTrackChanged, item) {
                        SoundRowSelectAction(
                            onActiveTrackChanged,
                            item,
                            activeRowIdState
                        )
                    },
                    onNeededDurationChanged = remember(onNeededDurationChanged, item) {
                        // Each listener wrapper binds this item to a list-level two-Int callback
                        // and is remembered under that callback and item.
                        SoundRowNeededDurationListener(
                            onNeededDurationChanged,
                            item
                        )
                    },
                    onStartOffsetChanged = remember(onStartOffsetChanged, item) {
                        SoundRowStartOffsetListener(
                            onStartOffsetChanged,
                            item
                        )
                    },
                    onStartSecondsChanged = remember(onStartSecondsChanged, item) {
                        SoundRowStartSecondsListener(
                            onStartSecondsChanged,
                            item
                        )
                    }
                )
            }
        }
    }
}
