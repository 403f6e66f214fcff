/*
 * Draws one ringtone row as the content of a ConstraintLayout. The row has a play or stop button,
 * the title with size and duration, set-as-ringtone and edit actions, and a delete panel. Each
 * composition first records itself in contentTracker and compositionSource, then resets the scope
 * and creates four references that all constraints link to. The delete panel reads offsetX and
 * bgColor and writes deleteWidth, offsetX, bgColor and defBgColor, so these states are shared with
 * whoever supplies them. After composition it passes the scope, the start and end set holders and
 * the channel to a SideEffect.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.sollano.anytunzringtones.ui.home

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.constraintlayout.compose.Dimension
import best.create.ringtone.maker.audio.mp3.converter.garage.R
import com.sollano.anytunzringtones.ui.theme.Primary300
import com.sollano.anytunzringtones.utils.RingtoneSetterManager
import kotlinx.coroutines.channels.Channel

internal class RingtoneItemConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onPlayPauseClick: () -> Unit,
    private val onRemove: () -> Unit,
    private val isPlaying: Boolean,
    private val title: String,
    private val size: String,
    private val duration: String,
    private val context: Context,
    private val onAdClick: () -> Unit,
    private val onEditClick: () -> Unit,
    private val showSetRingtoneDialog: MutableState<Boolean>,
    private val showPermissionRingtoneDialog: MutableState<Boolean>,
    private val offsetX: MutableFloatState,
    private val bgColor: MutableState<Color>,
    private val deleteWidth: MutableFloatState,
    private val defBgColor: MutableState<Color>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Writes to contentTracker at the start of every composition of this content.
        contentTracker.value = Unit
        // The source is set to Content only when it is still Unknown, so a source that was already
        // set is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // The reset must come before createRefs, so each recomposition builds its references and
        // constraints from a cleared scope.
        scope.reset()
        with(scope) {
            // The destructuring order fixes which reference is which, and every constrainAs and
            // linkTo below depends on that order.
            val (play, textBlock, rowItems, deleteBox) = scope.createRefs()
            // All three action clickables share this source and pass a null indication, so they
            // show no ripple.
            val interactionSource = remember { MutableInteractionSource() }
            Box(modifier = Modifier
                .constrainAs(play) {
                    // Inside constrainAs the receiver's start, top and end anchors shadow this
                    // class's start and end properties, so these lines link anchors and never
                    // touch the MutableState fields.
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
                .clickable(interactionSource, null) { onPlayPauseClick() }
            ) {
                // The icon follows isPlaying: stop_circle_icon while playing and play_circle_icon
                // otherwise.
                Image(
                    painter = painterResource(if (isPlaying) R.drawable.stop_circle_icon else R.drawable.play_circle_icon),
                    contentDescription = "Play/Pause button icon"
                )
            }
            // The text column is constrained between play.end and rowItems.start with
            // fillToConstraints, so it takes only the gap between them. A long title is cut to one
            // line with an ellipsis.
            Column(
                modifier = Modifier
                    .padding(start = 16.dp)
                    .padding(vertical = 12.dp)
                    .constrainAs(textBlock) {
                        start.linkTo(play.end)
                        end.linkTo(rowItems.start)
                        width = Dimension.fillToConstraints
                    }
                    .clickable(interactionSource, null) { onPlayPauseClick() },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title, modifier = Modifier.padding(end = 16.dp, bottom = 8.dp),
                    color = Color.White, overflow = TextOverflow.Ellipsis, maxLines = 1
                )
                // With size "120" and duration "0:30" this shows "120Kb • 0:30". The Kb suffix is
                // always appended to the string it is given.
                Text(
                    text = "${size}Kb • $duration",
                    color = Color.Gray,
                )
            }
            // The action row is pinned to parent.end, and deleteBox starts at rowItems.end, so the
            // delete panel sits past the row's right edge.
            Row(
                modifier = Modifier.constrainAs(rowItems) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Column(
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .clickable(interactionSource, null) {
                            // When checkPermissions returns true, onAdClick runs and then the set
                            // dialog flag is raised. Otherwise only the permission dialog flag is
                            // set.
                            if (RingtoneSetterManager.checkPermissions(context)) {
                                onAdClick()
                                showSetRingtoneDialog.value = true
                            } else {
                                showPermissionRingtoneDialog.value = true
                            }
                        },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Image(
                        painter = painterResource(R.drawable.notifications_icon),
                        contentDescription = "install icon"
                    )
                    Text(
                        text = stringResource(R.string.install_title),
                        color = Color.Gray,
                    )
                }
                Column(
                    modifier = Modifier
                        .padding(start = 32.dp, end = 4.dp)
                        .clickable(interactionSource, null) { onEditClick() },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(R.drawable.edit_icon),
                        contentDescription = "edit icon"
                    )
                    Text(
                        text = stringResource(R.string.edit_title),
                        color = Color.Gray,
                    )
                }
            }
            // The panel is filled with bgColor only while offsetX is negative, and it is
            // transparent at zero or any positive offset.
            Column(
                modifier = Modifier
                    .background(
                        color = if (offsetX.floatValue < 0f) bgColor.value else Color.Transparent,
                        shape = RoundedCornerShape(topEnd = 16.dp, bottomEnd = 16.dp)
                    )
                    .padding(start = 32.dp, end = 16.dp)
                    .constrainAs(deleteBox) {
                        // The panel's measured pixel width is written into deleteWidth on every
                        // global positioning pass, so the shared value tracks the panel's current
                        // size.
                        start.linkTo(rowItems.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                    .onGloballyPositioned { coordinates ->
                        deleteWidth.floatValue = coordinates.size.width.toFloat()
                    }
                    .clickable {
                        // onRemove runs first. Then the current bgColor is saved into defBgColor
                        // before it is cleared, and offsetX goes back to 0, so the background
                        // condition above becomes false.
                        onRemove()
                        defBgColor.value = bgColor.value
                        bgColor.value = Color.Transparent
                        offsetX.floatValue = 0f
                    },
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center,
            ) {
                Image(
                    painter = painterResource(R.drawable.delete_icon),
                    contentDescription = "delete icon"
                )
                Text(
                    text = stringResource(R.string.delete_title),
                    color = Primary300,
                )
            }
        }
        // SideEffect runs after each successful composition, so whatever
        // HomeScreenConstraintSetCapture does with the scope, start, end and channel happens only
        // after all constraints above are declared.
        SideEffect(HomeScreenConstraintSetCapture(scope, start, end, channel))
    }
}
