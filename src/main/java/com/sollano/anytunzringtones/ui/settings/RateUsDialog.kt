/*
 * Shows a modal rating prompt with five tappable stars and a "Not Now" action, and reports the
 * chosen star count through a callback. One remembered integer holds the rating. Each star's click
 * writes its own position into it and then passes that value to onRated, and every star's tint is
 * recomputed from that integer when the dialog recomposes. Both the dialog's own dismiss request
 * and the "Not Now" text go only to onDismiss, so the caller decides when the dialog leaves
 * composition.
 */
package com.sollano.anytunzringtones.ui.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import best.create.ringtone.maker.audio.mp3.converter.garage.R

import com.sollano.anytunzringtones.ui.theme.AnytunzRingtonesTheme
import com.sollano.anytunzringtones.ui.theme.Gray300
import com.sollano.anytunzringtones.ui.theme.Gray650
import com.sollano.anytunzringtones.ui.theme.Primary300
import com.sollano.anytunzringtones.ui.theme.Typography

/**
 * Both callbacks are optional. When one is null, tapping a star still updates the local rating but
 * nobody is told. The passed modifier is extended with 16 dp of horizontal padding, so any padding
 * the caller gives adds to it rather than replacing it.
 */
@Composable
fun RateUsDialog(
    modifier: Modifier = Modifier,
    onDismiss: (() -> Unit)? = null,
    onRated:((rating: Int) -> Unit)? = null,
) {
    // Starts at 0, so no star is lit at first; after a tap it holds a value from 1 through 5. It
    // is kept with remember, so it goes back to 0 whenever the dialog leaves composition and is
    // shown again.
    var rating by remember { mutableIntStateOf(0) }
    // One interaction source is shared by all five stars. Because indication is null below, taps
    // show no ripple or press highlight.
    val interactionSource = remember { MutableInteractionSource() }
    // dismissButton is left empty and the dismiss action sits in the confirmButton slot, so "Not
    // Now" is the only button shown.
    AlertDialog(
        onDismissRequest = { onDismiss?.invoke() },
        dismissButton = {},
        icon = null,
        title = {
            Text("Enjoy this app?", style = Typography.headlineSmall)
        },
        text = {
            Column {
                Text(
                    text = "Tap a star to rate it on the Play Store",
                    style = Typography.bodyMedium,
                    color = Gray300,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp)
                        .padding(horizontal = 8.dp)
                )
                // Each star uses weight(1f) and fillMaxSize, so the five stars split the row width
                // equally and fill the 45 dp height. The whole cell is the tap target.
                Row(
                    Modifier.fillMaxWidth().height(45.dp),
                    Arrangement.Absolute.Center,
                    Alignment.CenterVertically
                ) {
                    // Star n is lit when rating > n - 1, that is when rating >= n. For example,
                    // after the third star is tapped the rating is 3, so stars 1 to 3 are tinted
                    // Primary300 and stars 4 and 5 stay Gray300.
                    Image(
                        painter = painterResource(R.drawable.rate_icon), contentDescription = "Star icon",
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxSize()
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null
                            ) {
                                // The state is written before the callback, so the reported value
                                // matches the lit stars. Tapping the same star again reports the
                                // same number again; it never clears the rating.
                                rating = 1
                                onRated?.invoke(rating)
                            },
                        colorFilter = ColorFilter.tint(if (rating > 0) Primary300 else Gray300)
                    )
                    // The second star works the same way: it reports 2 and is lit for ratings of 2
                    // or more.
                    Image(
                        painter = painterResource(R.drawable.rate_icon), contentDescription = "Star icon",
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxSize()
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null
                            ) {
                                rating = 2
                                onRated?.invoke(rating)
                            },
                        colorFilter = ColorFilter.tint(if (rating > 1) Primary300 else Gray300)
                    )
                    // The third star reports 3 and is lit for ratings of 3 or more.
                    Image(
                        painter = painterResource(R.drawable.rate_icon), contentDescription = "Star icon",
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxSize()
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null
                            ) {
                                rating = 3
                                onRated?.invoke(rating)
                            },
                        colorFilter = ColorFilter.tint(if (rating > 2) Primary300 else Gray300)
                    )
                    // The fourth star reports 4 and is lit for ratings of 4 or more.
                    Image(
                        painter = painterResource(R.drawable.rate_icon), contentDescription = "Star icon",
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxSize()
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null
                            ) {
                                rating = 4
                                onRated?.invoke(rating)
                            },
                        colorFilter = ColorFilter.tint(if (rating > 3) Primary300 else Gray300)
                    )
                    // The fifth star is lit only at the top rating of 5, and tapping it reports 5.
                    Image(
                        painter = painterResource(R.drawable.rate_icon), contentDescription = "Star icon",
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxSize()
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null
                            ) {
                                rating = 5
                                onRated?.invoke(rating)
                            },
                        colorFilter = ColorFilter.tint(if (rating > 4) Primary300 else Gray300)
                    )
                }
            }
        },
        confirmButton = {
            Text(
                text = "Not Now",
                modifier = Modifier.padding(horizontal = 16.dp).clickable { onDismiss?.invoke() },
                style = Typography.bodyLarge,
                color = Primary300,
                textAlign = TextAlign.Center,
            )
        },
        containerColor = Gray650,
        modifier = modifier.padding(horizontal = 16.dp)
    )
}

/**
 * Renders the dialog with no callbacks, so in the preview taps only change the star tints and
 * dismissing does nothing.
 */
@Composable
@Preview("Rate Dialog Preview")
fun RateDialogPreview() {
    AnytunzRingtonesTheme {
        // Default arguments apply here: an empty modifier plus the dialog's own 16 dp horizontal
        // padding.
        RateUsDialog()
    }
}
