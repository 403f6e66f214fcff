/*
 * Shows a modal dialog with three choices for a locked image: buy the pro version, watch an ad, or
 * cancel. UnlockPhotoDialogue builds a Material3 AlertDialog and sends each button press to an
 * optional callback that the caller supplies; a null callback makes that button do nothing. The
 * dialog keeps no state of its own, so the caller must hide it by no longer composing it, and must
 * set loading while an ad is being fetched. DialogButton draws the text-only Cancel action.
 */
package com.sollano.anytunzringtones.ui.dialogue

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sollano.anytunzringtones.ui.theme.Gray100
import com.sollano.anytunzringtones.ui.theme.Gray300
import com.sollano.anytunzringtones.ui.theme.Gray650
import com.sollano.anytunzringtones.ui.theme.Primary300
import com.sollano.anytunzringtones.ui.theme.SecondGradient
import com.sollano.anytunzringtones.ui.theme.Typography
import androidx.compose.foundation.layout.RowScope

// Empty composable content for the dialogue.
@Composable
internal fun UnlockPhotoPlaceholder(): @Composable () -> Unit = {}

/**
 * Returns a RowScope lambda so it fits Button-style content slots; FontWeight(700) is bold, and
 * white ignores the theme.
 */
@Composable
internal fun UnlockPhotoButtonLabel(): @Composable RowScope.() -> Unit = {
    Text("Get Pro Version", color = Color.White, fontWeight = FontWeight(700), style = Typography.bodyMedium)
}

/**
 * The title and message defaults are used when the caller passes nothing, and all three callbacks
 * default to null. The loading flag only changes what the Watch Ad button shows.
 */
@Composable
fun UnlockPhotoDialogue(
    modifier: Modifier = Modifier,
    onPurchase: (() -> Unit)? = null,
    onWatchAd: (() -> Unit)? = null,
    loading: Boolean = false,
    onCancel: (() -> Unit)? = null,
    title: String = "This image is locked",
    message: String = "Please watch an Ad or purchase Pro Version."
) {
    // Tapping outside the dialog or pressing back calls onCancel, the same as the Cancel button,
    // so the caller handles both in one place.
    AlertDialog(
        onDismissRequest = { onCancel?.invoke() },
        confirmButton = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp)
            ) {
                // This button is filled with SecondGradient, which is passed as a solid container
                // colour.
                Button(
                    onClick = { onPurchase?.invoke() },
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = SecondGradient
                    )
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center
                    ) {
                        Text("Go Pro", color = Color.White)
                    }
                }
                Spacer(modifier = Modifier.height(10.dp))

                // This button uses the same colour as Go Pro, so the two main actions look alike.
                Button(
                    onClick = { onWatchAd?.invoke() },
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = SecondGradient),
                ) {
                    // The Box stacks the label and the spinner at one centre point, so the spinner
                    // takes the label's place without moving anything around it.
                    Box(
                        contentAlignment = Alignment.Center,
                    ) {
                        // The label is made invisible with alpha instead of being removed. That
                        // keeps it in the layout, so the button keeps its width and height while
                        // loading and does not shrink to the 24dp spinner.
                        androidx.compose.material3.Text(
                            "Watch Ad",
                            color = Color.White,
                            style = Typography.bodyMedium,
                            fontWeight = FontWeight(700),
                            modifier = Modifier.alpha(if (loading) 0f else 1f)
                        )
                        // The spinner is composed only while loading is true, and it sits over the
                        // invisible label.
                        if (loading) {
                            androidx.compose.material3.CircularProgressIndicator(
                                color = Color.White,
                                modifier = Modifier.size(24.dp),
                                strokeWidth = 1.5.dp
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier.height(10.dp))
                // A transparent background makes DialogButton skip its fill, so Cancel shows as
                // coloured text under the two filled buttons.
                DialogButton(
                    text = "Cancel",
                    backgroundColor = Color.Transparent,
                    textColor = Primary300,
                    onClick = { onCancel?.invoke() }
                )

                
            }

        },
        modifier = modifier.padding(horizontal = 16.dp),
        dismissButton =  {},
        title = {
            androidx.compose.material3.Text(
                title,
                color = Gray100,
                style = Typography.titleLarge.copy(fontSize = 20.sp),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center
            )
        },
        text =  {
            androidx.compose.material3.Text(
                message,
                color = Gray300,
                style = Typography.bodyMedium,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp)
            )
        },
        containerColor = Gray650
    )

}

/**
 * Draws a full-width, 48dp-high tappable row with centred text and 12dp rounded corners.
 */
@Composable
private fun DialogButton(
    text: String,
    backgroundColor: Color,
    textColor: Color,
    onClick: () -> Unit
) {
    // Clip comes before background and clickable, so both the fill and the press ripple follow the
    // rounded corners.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .clip(RoundedCornerShape(12.dp))
            .then(
                if (backgroundColor != Color.Transparent) {
                    // The background modifier is added only for a non-transparent colour; with
                    // Color.Transparent, an empty Modifier is used instead.
                    Modifier.background(backgroundColor)
                } else Modifier
            )
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // The text uses bodyLarge, which is larger than the bodyMedium label on Watch Ad.
        androidx.compose.material3.Text(
            text = text,
            color = textColor,
            style = Typography.bodyLarge,
            textAlign = TextAlign.Center
        )
    }
}
