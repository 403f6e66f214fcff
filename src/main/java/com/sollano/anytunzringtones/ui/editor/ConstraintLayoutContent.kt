/*
 * Builds the sound picker inside a ConstraintLayoutScope: a title, Cancel and Save text buttons,
 * and a lazy list of sound rows. The buttons and every row share the selectedIndex state. Playback
 * goes through the MediaPlayerManager, whose isPlaying and currentSoundIndex decide which row
 * shows as playing. Each composition writes contentTracker so that the measure policy, which reads
 * it, remeasures. A closing SideEffect then either clears the start and end states or hands the
 * scope to the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.sollano.anytunzringtones.ui.editor

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import best.create.ringtone.maker.audio.mp3.converter.garage.R
import com.sollano.anytunzringtones.ui.theme.Gray100
import com.sollano.anytunzringtones.ui.theme.Gray200
import com.sollano.anytunzringtones.ui.theme.Primary300
import com.sollano.anytunzringtones.ui.theme.Typography
import com.sollano.anytunzringtones.utils.MediaPlayerManager
import kotlinx.coroutines.channels.Channel

/**
 * Content of a constraint layout for a sound picker: title, cancel, save and a list of sounds.
 * selectedIndex holds the chosen row index, with -1 meaning none.
 */
internal class ConstraintLayoutContent(private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>, private val scope:
    ConstraintLayoutScope, private val channel: Channel<ConstraintLayoutScope>, private val
    start: MutableState<Any?>, private val end: MutableState<Any?>, private val
mediaPlayerManager: MediaPlayerManager, private val onDismiss: () -> Unit,
private val onSelect: (Long?, String?) -> Unit, private val rawData:
List<Sound?>?,
private val selectedIndex: MutableIntState) : @Composable
        () -> Unit {

    // Order matters here: tracking state is written first, then references are rebuilt and the
    // children declared, and the SideEffect runs only after the composition is applied.
    @Composable
    override fun invoke() {
        // Tracking Composition
        contentTracker.value = Unit

        // Tracking Composition change due to content
        if (compositionSource.value == CompositionSource.Unknown) {
            // Only an Unknown source is changed to Content, so a source that is already set is
            // left as it is.
            compositionSource.value = CompositionSource.Content
        }

        // The scope is reset before createRefs on every composition, so reference creation starts
        // from the same state each time.
        scope.reset()
        val (title, cancel, save, column) = scope.createRefs()

        with(scope) {
            Text(
                modifier = Modifier.constrainAs(title) {
                    // The title takes its vertical position from the Cancel text, so both are
                    // centered on the same horizontal line, while the title stays centered across
                    // the parent's width.
                    top.linkTo(cancel.top)
                    bottom.linkTo(cancel.bottom)
                    centerHorizontallyTo(parent)
                }, text = stringResource(id =
                    R.string.select_sound_title),
                    style = Typography.titleLarge,
                    color = Gray200)

            Text(modifier = Modifier.constrainAs(cancel) {
                centerVerticallyTo(parent)
                start.linkTo(parent.start)
            }
                .padding(start = 16.dp)
                .clickable {
                    // Playback stops before onDismiss so no sound keeps playing once the picker is
                    // dismissed.
                    mediaPlayerManager.stopPlayback()
                    onDismiss()
                }, text = stringResource(id = R.string.cancel_title),
                style = Typography.bodyLarge.copy(fontWeight = FontWeight(500)),
                color = Gray100)

            Text(
                modifier = Modifier
                    .constrainAs(save) {
                        centerVerticallyTo(parent)
                        end.linkTo(parent.end)
                    }
                    .padding(end = 16.dp)
                    .clickable {
                        // Save does nothing until a row is chosen and the data exists. Otherwise
                        // the chosen sound's id goes to onSelect with a null second argument. For
                        // example, selectedIndex 2 sends rawData[2]?.id, which is null if that
                        // entry is null.
                        if (selectedIndex.intValue != -1 && rawData!=null) {
                            mediaPlayerManager.stopPlayback()
                            onSelect(rawData[selectedIndex.intValue]?.id, null)
                        }
                    },
                text = stringResource(id = R.string.save_title),
                style = Typography.bodyLarge.copy(fontWeight = FontWeight(600)),
                color = Primary300,
            )

            // One interaction source, remembered across recompositions, is passed to every row.
            val interactionSource = remember {
                MutableInteractionSource()
            }

            LazyColumn(
                modifier = Modifier
                    .constrainAs(column) {
                        // The list starts 36dp below the title and ends at the parent's bottom,
                        // and its padding adds 24dp on top and 48dp at the bottom.
                        top.linkTo(title.bottom, 36.dp)
                        bottom.linkTo(parent.bottom)
                    }
                    .padding(vertical = 24.dp)
                    .padding(bottom = 24.dp),
                content = {
                    items(rawData?.size?:0) { index ->
                        SoundUI(
                            isSelected = selectedIndex.intValue == index,
                            isPlaying = mediaPlayerManager.isPlaying
                                    && mediaPlayerManager.currentSoundIndex == index,
                            interactionSource = interactionSource,
                            soundItem = rawData?.get(index),
                            onSelect = {
                                selectedIndex.intValue = index
                            },
                            onPlayPause = {
                                if (selectedIndex.intValue != index) {
                                    // Pressing play on a row that is not selected only selects it
                                    // and stops any playback, so playing it takes a second press.
                                    // For example, with row 1 playing, pressing play on row 3
                                    // selects row 3 and leaves nothing playing.
                                    selectedIndex.intValue = index
                                    mediaPlayerManager.stopPlayback()
                                    return@SoundUI
                                }
                                if (mediaPlayerManager.isPlaying && mediaPlayerManager.currentSoundIndex == index) {
                                    //pause
                                    mediaPlayerManager.stopPlayback()
                                } else {
                                    //play
                                    mediaPlayerManager.play(index)
                                }
                            })
                    }
                }
            )
        }

        // If start or end holds a value, both are cleared and nothing is sent. Only when both are
        // already null is the scope offered to the channel with trySend, which does not suspend.
        SideEffect {
            if (start.value != null || end.value != null) {
                start.value = null
                end.value = null
            } else {
                channel.trySend(scope)
            }
        }
    }
}
