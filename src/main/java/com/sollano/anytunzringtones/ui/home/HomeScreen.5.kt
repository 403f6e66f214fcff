package com.sollano.anytunzringtones.ui.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import best.create.ringtone.maker.audio.mp3.converter.garage.R
import com.sollano.anytunzringtones.ui.editor.SetRingtoneDialog
import com.sollano.anytunzringtones.ui.theme.gray600
import com.sollano.anytunzringtones.ui.theme.primary300
import com.sollano.anytunzringtones.ui.theme.primary700
import com.sollano.anytunzringtones.utils.RingtoneSetterManager
import kotlin.math.abs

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

    val context = LocalContext.current;
    val showPermissionDialog = remember { mutableStateOf(false) }
    val showSetRingtoneDialog = remember { mutableStateOf(false) }
    val density = LocalDensity.current
    val defBgColor = remember { mutableStateOf(gray600) }

    // This runs on every recomposition, so the resting color always follows the current isPlaying
    // value.
    if (isPlaying)  defBgColor.value = gray600 else defBgColor.value = Color.Transparent
    val offsetX = remember { mutableFloatStateOf(0f) }
    // This is seeded once from the resting color and is afterwards changed only by dragging or
    // reset on release.
    val bgColor = remember { mutableStateOf(defBgColor.value) }
    val deleteBoxWidth = remember { mutableFloatStateOf(0f) }
    val maxWidth = 120.dp;
    // Rows swiped further left than this stay open after the drag ends
    val removeThreshold = 0.6f * maxWidth;

    if (showPermissionDialog.value){
        FullScreenDialog(
            title = "Permission Requested.",
            message = "Please allow installation of this ringtone as your default.",
            btnMessage = "Submit",
            onDismissClick = { showPermissionDialog.value = false }) {
            RingtoneSetterManager.launchSettings(context)
            // The dialog is closed right after settings are launched, so it is not shown again
            // when the user returns.
            showPermissionDialog.value = false
        }
    }

    // The dialog needs both the local request and the caller's permission, so a request made while
    // allowSetRingtone is false shows nothing.
    if (showSetRingtoneDialog.value && allowSetRingtone){
            SetRingtoneDialog(
                ringtoneTitle = title,
                isRingtonePlaying = isPlaying,
                duration = duration,
                onDismissClick = { showSetRingtoneDialog.value = false },
                onSetRingtoneClick = { settype ->
                    onSetRingtoneClick(settype)
                    showSetRingtoneDialog.value = false},
                onPlayPauseClick = { onPlayPauseClick() }
            )
        }

    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp)
            .offset {
                // The float offset is truncated to whole pixels, and only x moves.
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
                // The key is Unit, so the gesture handler is never restarted. It stays current
                // because it reads the remembered state holders at event time.
                detectHorizontalDragGestures(
                    onDragEnd = {
                        if (!(offsetX.floatValue < -removeThreshold.toPx())) {
                            bgColor.value = defBgColor.value
                            offsetX.floatValue = 0f
                        }
                    },

                    onDragCancel = {
                        if (!(offsetX.floatValue < -removeThreshold.toPx())) {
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
                                primary700
                            } else defBgColor.value

                        if (offsetX.floatValue > 0) offsetX.floatValue = 0f
                    })
            }
    ) {
        val (playpause, songDetails, actionsBtn, deleteBtn) = createRefs()

        // One interaction source is shared by every clickable here, and with no indication none of
        // them shows a ripple.
        val interactionSource = remember { MutableInteractionSource() }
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
            // The unit is appended here, so size must be a bare number. For example, "512" with
            // "0:30" shows as "512Kb • 0:30".
            Text(text = size + "Kb \u2022 " + duration, color = Color.Gray)
        }

        Row(modifier = Modifier.constrainAs(actionsBtn) {
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }) {

         Column(modifier = Modifier
             .padding(start = 8.dp)
             .clickable(
                 indication = null,
                 interactionSource = interactionSource,
                 onClick = {
                     adClick(
                         context,
                         onAdClick,
                         showSetRingtoneDialog,
                         showPermissionDialog
                     )
                 }

             ),
             horizontalAlignment = Alignment.CenterHorizontally) {
             Image(
                 painter = painterResource(id = R.drawable.notifications_icon),
                 contentDescription = "install icon"
             )
             Text(text = stringResource(id = R.string.install_title), color = Color.Gray)
         }

         Column(
             modifier = Modifier
                 .padding(start = 32.dp, end = 4.dp)
                 .clickable(
                     indication = null,
                     interactionSource = interactionSource,
                     onClick = {
                         editClick(
                             onEditClick
                         )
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

        // The swipe color is painted behind the delete action only while the row is offset to the
        // left.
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
                // This measured width is the furthest the row may be swiped.
                deleteBoxWidth.floatValue = it.size.width.toFloat()
            }
            .clickable {
                removeClick(
                    onRemove,
                    defBgColor,
                    bgColor,
                    offsetX
                )
            },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = R.drawable.delete_icon),
                contentDescription = "delete icon"
            )
            Text(text = stringResource(id = R.string.delete_title), color = primary300)
        }

    }
}
