/*
 * Two stateless Compose dialogs for the editor. ChooserDialog reports one of six integer choices,
 * 0 to 5, through onSubmit. SetRingtoneDialog shows a play/pause control and a duration, reports a
 * SetAsType through onSubmit, and has a close control under its card. Neither dialog hides itself.
 * A dismiss request, such as a back press or a tap outside, only calls onCancel, and a choice only
 * calls onSubmit, so the caller must stop composing the dialog to close it. The caller also owns
 * the playing flag and the duration text and passes them back in on each recomposition.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import best.create.ringtone.maker.audio.mp3.converter.garage.R
import com.sollano.anytunzringtones.ui.home.SetAsType
import com.sollano.anytunzringtones.ui.theme.AnytunzRingtonesTheme
import com.sollano.anytunzringtones.ui.theme.Typography
import com.sollano.anytunzringtones.ui.theme.FirstGradient
import com.sollano.anytunzringtones.ui.theme.Gray200
import com.sollano.anytunzringtones.ui.theme.Gray300
import com.sollano.anytunzringtones.ui.theme.Gray650
import com.sollano.anytunzringtones.ui.theme.Gray700
import com.sollano.anytunzringtones.ui.theme.SecondGradient
import com.sollano.anytunzringtones.utils.TABLET_START_WIDTH

/**
 * Shows six stacked text buttons inside a rounded card and passes the tapped button's index to
 * onSubmit. Index 0 is labelled "OFF" and indices 1 to 5 are labelled "1s" to "5s", so a caller
 * can read the value as a number of seconds, with 0 meaning none. Tapping outside or pressing back
 * goes to onCancel. All sizing depends on a single tablet check made at the top.
 */
@Composable
fun ChooserDialog(
    title: String,
    onCancel: () -> Unit,
    onSubmit: (Int) -> Unit
) {
    // The configuration is read during composition, so a rotation or width change recomposes the
    // dialog with a fresh isTablet value.
    val configuration = LocalConfiguration.current
    // The comparison is strict, so a screen exactly TABLET_START_WIDTH dp wide gets the phone
    // layout and fonts. The 1440 dp preview below shows the tablet branch only if 1440 is above
    // that constant.
    val isTablet =
        configuration.screenWidthDp > TABLET_START_WIDTH

    // Dismissal is routed to onCancel, but the Dialog stays on screen until the caller removes it
    // from composition.
    Dialog(onDismissRequest = { onCancel() }) {
        // The full-size column fills the dialog window and centres the card both ways, so the
        // card's own size decides how much space the content takes.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The card sizes itself to its content, and the inner column's modifiers below decide
            // its width.
            Surface(
                modifier = Modifier.wrapContentSize(), shape = RoundedCornerShape(16.dp),
                color = Gray650,
                tonalElevation = 4.dp, shadowElevation = 4.dp
            ) {
                // The conditional modifier is applied before the shared 16 dp padding, so the two
                // add up. On a tablet the sides get 58 + 16 = 74 dp and the top gets 16 + 16 = 32
                // dp around content that is only as wide as it needs. On a phone the card spans
                // the full width with 16 dp on every side.
                Column(
                    modifier = Modifier
                    .then(if ( isTablet) {
                        Modifier
                            .wrapContentWidth()
                            .padding(horizontal = 58.dp)
                            .padding(top = 16.dp)
                    } else {
                        Modifier.fillMaxWidth()
                    })
                        .padding(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Only the font size changes between layouts, 32 sp on tablets and 22 sp on
                    // phones. The rest of the title style comes from titleLarge.
                    Text(
                        text = title, color = Color.White,
                        style = Typography.titleLarge.copy(
                            fontSize = if (isTablet) {
                                32.sp
                            } else {
                                22.sp
                            }
                        )
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // Index 0 means "OFF". It is the only option drawn in plain Gray300 without
                    // the gradient brush.
                    TextButton(onClick = { onSubmit(0) }) {
                        Text(
                            text = "OFF",
                            color = Gray300,
                            style = Typography.labelMedium.copy(
                                fontSize = if (isTablet) {
                                    24.sp
                                } else {
                                    16.sp
                                }
                            )
                        )
                    }
                    // The index passed matches the number in the label, so "1s" sends 1. If the
                    // options are reordered or relabelled, each onSubmit argument must change with
                    // its label, or the caller will get a value that doesn't match what the user
                    // tapped.
                    TextButton(onClick = { onSubmit(1) }) {
                        Text(
                            text = "1s", color = Color.White,
                            style = Typography.labelMedium.copy(
                                brush = Brush.verticalGradient(
                                    colors = listOf(
                                        FirstGradient,
                                        SecondGradient
                                    )
                                ),
                                fontSize = if (isTablet) {
                                    24.sp
                                } else {
                                    16.sp
                                }
                            )
                        )
                    }
                    // "2s" sends 2 and uses the same style as every other seconds option, a
                    // vertical FirstGradient to SecondGradient brush at 24 or 16 sp.
                    TextButton(onClick = { onSubmit(2) }) {
                        Text(
                            text = "2s", color = Color.White,
                            style = Typography.labelMedium.copy(
                                brush = Brush.verticalGradient(
                                    colors = listOf(
                                        FirstGradient,
                                        SecondGradient
                                    )
                                ),
                                fontSize = if (isTablet) {
                                    24.sp
                                } else {
                                    16.sp
                                }
                            )
                        )
                    }
                    // "3s" sends 3. Each option builds its own copy of the style, so any style
                    // change has to be repeated in all five seconds buttons.
                    TextButton(onClick = { onSubmit(3) }) {
                        Text(
                            text = "3s", color = Color.White,
                            style = Typography.labelMedium.copy(
                                brush = Brush.verticalGradient(
                                    colors = listOf(
                                        FirstGradient,
                                        SecondGradient
                                    )
                                ),
                                fontSize = if (isTablet) {
                                    24.sp
                                } else {
                                    16.sp
                                }
                            )
                        )
                    }
                    // "4s" sends 4. The order in the column follows the index, from OFF at the top
                    // to 5 at the bottom.
                    TextButton(onClick = { onSubmit(4) }) {
                        Text(
                            text = "4s", color = Color.White,
                            style = Typography.labelMedium.copy(
                                brush = Brush.verticalGradient(
                                    colors = listOf(
                                        FirstGradient,
                                        SecondGradient
                                    )
                                ),
                                fontSize = if (isTablet) {
                                    24.sp
                                } else {
                                    16.sp
                                }
                            )
                        )
                    }
                    // "5s" sends 5, the highest value this dialog can produce, so callers never
                    // get an index above 5.
                    TextButton(onClick = { onSubmit(5) }) {
                        Text(
                            text = "5s", color = Color.White,
                            style = Typography.labelMedium.copy(
                                brush = Brush.verticalGradient(
                                    colors = listOf(
                                        FirstGradient,
                                        SecondGradient
                                    )
                                ),
                                fontSize = if (isTablet) {
                                    24.sp
                                } else {
                                    16.sp
                                }
                            )
                        )
                    }
                }

            }
        }
    }
}


/**
 * Renders the chooser with empty callbacks at the default preview size, which is expected to take
 * the phone branch.
 */
@Preview(name = "Portrait")
@Composable
private fun PortraitPreview() {
    AnytunzRingtonesTheme {
        ChooserDialog(
            title = "Test Preview Application",
            onCancel = {

            },
            onSubmit = {

            }
        )
    }
}

/**
 * The 1440 by 4000 dp canvas sets screenWidthDp for the preview, so the tablet padding and font
 * sizes can be checked without a device.
 */
@Preview(
    name = "Tablet Portrait",
    widthDp = 1440, heightDp = 4000
)
@Composable
private fun TabletPortraitPreview() {
    AnytunzRingtonesTheme {
        ChooserDialog(
            title = "Test Preview Application",
            onCancel = {

            },
            onSubmit = {

            }
        )
    }
}

/**
 * Shows a title, a play/pause image, the duration text and three tappable rows, each sending a
 * different SetAsType through onSubmit. A separate close control sits under the card. With no
 * arguments, isPlaying is false, so the play icon shows, and the text reads "0 : 30" exactly as
 * given. The text is shown as is and never computed here. onPlayClick only reports the tap. The
 * icon changes only when the caller passes a new isPlaying value.
 */
@Composable
fun SetRingtoneDialog(
    title: String,
    isPlaying: Boolean = false,
    duration:String="0 : 30",
    onCancel: () -> Unit,
    onSubmit: (SetAsType) -> Unit,
    onPlayClick:()->Unit
) {
    // As with the chooser, dismissal only calls onCancel and the caller decides whether the dialog
    // goes away.
    Dialog(onDismissRequest = { onCancel() }) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The 46 dp corners and zero elevation give this card a flat, strongly rounded look,
            // unlike the chooser's 16 dp corners with a shadow.
            Surface(
                modifier = Modifier.wrapContentSize(), shape = RoundedCornerShape(46.dp),
                color = Gray650,
                tonalElevation = 0.dp, shadowElevation = 0.dp
            ) {
                // The column has top and bottom padding only. The dividers and rows below set
                // their own 24 dp side insets, so the first divider can run edge to edge.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp)
                        .padding(bottom = 16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = title, color = Color.White,
                       style = Typography.titleMedium.copy(
                           fontWeight = FontWeight(600)
                       )
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // The icon shows the action a tap would take rather than the current state:
                    // pause while isPlaying is true and play while it is false.
                    Image(
                        painter = painterResource(if (isPlaying){
                            R.drawable.pause_ring_icon }else{
                            R.drawable.play_ring_icon
                                                  }),
                        contentDescription = "Play pause button",
                        modifier= Modifier.clickable { onPlayClick() }
                    )
                    // The duration text fills the width and is centred, with 16 dp above and below
                    // that separate it from the icon and the first divider.
                    Text(
                        text = duration,
                        modifier= Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp)
                            .padding(bottom = 16.dp),
                        color = Gray200,
                        style = Typography.titleSmall.copy(
                            fontWeight = FontWeight(400),
                            textAlign = TextAlign.Center,
                            ),

                        )
                    // This divider has no horizontal padding, so it spans the whole card. The two
                    // dividers between rows are inset by 24 dp instead.
                    Spacer(modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(Gray700)
                    )
                    // The padding comes before clickable, so the tap and ripple area is the space
                    // inside the 24 dp and 12 dp padding, not the row's full bounds.
                    Row(
                        modifier= Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 24.dp)
                            .padding(vertical = 12.dp)
                            .clickable {
                                // This row sends SetAsType.Ringtone. Each row sends one fixed
                                // value, and the caller decides what to do with it.
                                onSubmit(SetAsType.Ringtone)
                            },
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ){
                        Image(
                            painter = painterResource( R.drawable.phone_icon),
                           contentDescription = "Set as ringtone"
                        )

                        Text(
                            text = "Set as ringtone",
                            modifier = Modifier
                                .wrapContentWidth()
                                .padding(start = 16.dp),
                            color = Gray200,
                            style = Typography.bodyLarge.copy(
                                fontWeight = FontWeight(400),
                                textAlign = TextAlign.Center,
                            ),
                            maxLines = 1
                        )

                    }
                    // Padding is applied before height and background, so the 1 dp gray line is
                    // drawn only inside the 24 dp side insets.
                    Spacer(modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp)
                        .height(1.dp)
                        .background(Gray700)
                    )
                    // This row has the same layout and tap area as the ringtone row but sends
                    // SetAsType.Notification.
                    Row(
                        modifier= Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 24.dp)
                            .padding(vertical = 12.dp)
                            .clickable {
                                onSubmit(SetAsType.Notification)
                            },
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ){
                        Image(
                            painter = painterResource( R.drawable.nitification_icon),
                            contentDescription = "Set as notification"
                        )

                        // The text wraps to its content, so TextAlign.Start here and Center in the
                        // other rows look the same on a single line. maxLines = 1 with the default
                        // overflow cuts off a label that is too long instead of wrapping it.
                        Text(
                            text = "Set as notification sound",
                            modifier = Modifier
                                .wrapContentWidth()
                                .padding(start = 16.dp),
                            color = Gray200,
                            style = Typography.bodyLarge.copy(
                                fontWeight = FontWeight(400),
                                textAlign = TextAlign.Start,
                            ),
                            maxLines = 1
                        )

                    }

                    Spacer(modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp)
                        .height(1.dp)
                        .background(Gray700)
                    )
                    // The last row sends SetAsType.Alarm and has no divider below it, only the
                    // column's 16 dp bottom padding.
                    Row(
                        modifier= Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 24.dp)
                            .padding(vertical = 12.dp)
                            .clickable {
                                onSubmit(SetAsType.Alarm)
                            },
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ){
                        Image(
                            painter = painterResource( R.drawable.alarm_icon),
                            contentDescription = "Set as alarm"
                        )

                        Text(
                            text = "Set as alarm ringtone",
                            modifier = Modifier
                                .wrapContentWidth()
                                .padding(start = 16.dp),
                            color = Gray200,
                            style = Typography.bodyLarge.copy(
                                fontWeight = FontWeight(400),
                                textAlign = TextAlign.Center,
                            ),
                            maxLines = 1
                        )

                    }


                }

            }
           // This column is a sibling of the card inside the full-size centred column, so the
           // close control sits 24 dp below the card and outside its rounded surface.
           Column(
               modifier= Modifier
                   .fillMaxWidth()
                   .padding(top = 24.dp),
               horizontalAlignment = Alignment.CenterHorizontally
           ) {
               // Only the image is clickable. The "Close" label below it does nothing when tapped,
               // and both this image and a dismiss request lead to onCancel.
               Image(
                   painter = painterResource( R.drawable.exit_icon),
                   contentDescription = "Close dialog",
                   modifier = Modifier.clickable { onCancel() }
               )
               // The 3 dp end padding moves the centred label's text slightly left of the icon's
               // centre line.
               Text(
                   text = "Close",
                   modifier = Modifier
                       .wrapContentWidth()
                       .padding(top = 8.dp)
                       .padding(end = 3.dp),
                   color = Gray200,
                   style = Typography.labelMedium.copy(
                       fontWeight = FontWeight(400),
                       textAlign = TextAlign.Center,
                   ),
                   maxLines = 1
               )
           }
        }
    }
}


/**
 * Uses the default isPlaying and duration, so the preview shows the play icon and the "0 : 30"
 * text.
 */
@Preview(name = "Portrait")
@Composable
private fun SetRingPreview() {
    AnytunzRingtonesTheme {
        SetRingtoneDialog(
           title = "Practice",
            onSubmit={},
            onCancel={},
            onPlayClick = {}
        )
    }
}
