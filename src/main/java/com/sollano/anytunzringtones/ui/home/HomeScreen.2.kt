package com.sollano.anytunzringtones.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import best.create.ringtone.maker.audio.mp3.converter.garage.R
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.sollano.anytunzringtones.ui.theme.gray300
import com.sollano.anytunzringtones.ui.theme.typography

/**
 * Empty-state view: a looping animation in a square of side size, with a message below. The
 * composition is null until the raw resource loads, and nothing is drawn for the animation until
 * then.
 */
@Composable
fun EmptyRingtones(size: Dp) {
    // Load the Lottie animation from raw resources
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.music_empty))

    // Animate the Lottie composition (loops infinitely)
    val progress by animateLottieCompositionAsState(
        composition = composition,
        iterations = LottieConstants.IterateForever,
        isPlaying = true
    )

    // The offset moves the centered group 64dp up without changing its measured size, so it sits
    // above the true vertical center.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .offset(y = (-64).dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        // The square fixes the animation's bounds. With size = 200.dp the animation is fitted into
        // 200x200 and keeps its aspect ratio.
        Row(modifier = Modifier.size(size)) {
            // Lottie animation filling the Row
            LottieAnimation(
                composition = composition,
                progress = progress,
                modifier = Modifier
                    .fillMaxSize(),
                contentScale = ContentScale.Fit // Ensure animation is scaled properly
            )
        }
        Text(
            text = stringResource(R.string.empty_ringtones_msg), style = typography.bodyLarge,
            color = gray300
        )
    }

}
