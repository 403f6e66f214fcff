package com.sollano.anytunzringtones.ui.photos

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import best.create.ringtone.maker.audio.mp3.converter.garage.R

import com.sollano.anytunzringtones.ui.theme.black15
import com.sollano.anytunzringtones.ui.theme.typography
import com.sollano.anytunzringtones.ui.theme.white35

import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.HazeStyle
import dev.chrisbanes.haze.HazeTint
import dev.chrisbanes.haze.hazeEffect
import dev.chrisbanes.haze.hazeSource

@Composable
private fun PhotosConstraintContent(
    contentTracker: MutableState<Unit>,
    scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,
    hazeState: HazeState,
    isTablet: Boolean,
) {
    // Writes the state the measure policy reads, so recomposing this content leads to a new
    // measure pass.
    contentTracker.value = Unit
    // Taken before reset so it can be compared with the hash after the refs and constraints below
    // are rebuilt.
    val initialHelpersHash = scope.helpersHashCode
    scope.reset()
    with(scope) {
        // Refs are recreated on every composition because reset cleared the previous ones.
        val (labelRef, iconRef, barRef) = createRefs()

        // Blurred background bar
        Box(
            modifier = Modifier
                .constrainAs(barRef) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .clip(RoundedCornerShape(100.dp))
                .hazeSource(state = hazeState, zIndex = 4f)
                .hazeEffect(
                    state = hazeState,
                    style = HazeStyle(
                        backgroundColor = white35,
                        tints = listOf(HazeTint(black15), HazeTint(white35)),
                        blurRadius = 10.dp,
                    )
                )
        )

        // Call icon — fixed 77dp size on tablets only
        Image(
            painter = painterResource(R.drawable.call_icon),
            contentDescription = "Call icon",
            modifier = Modifier
                .constrainAs(iconRef) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .padding(if (isTablet) 6.dp else 2.dp)
                .then(if (isTablet) Modifier.size(77.dp) else Modifier)
        )

        // Label — shrinks its font size while it overflows the single line
        val labelFontSizeState = remember { mutableStateOf(if (isTablet) 22.sp else 14.sp) }
        Text(
            text = stringResource(R.string.photos_slider_label),
            modifier = Modifier
                .constrainAs(labelRef) {
                    // The label sits between the icon's end and the bar's end and is centred
                    // vertically on the bar.
                    start.linkTo(iconRef.end)
                    end.linkTo(barRef.end)
                    top.linkTo(barRef.top)
                    bottom.linkTo(barRef.bottom)
                }
                .padding(horizontal = if (isTablet) 22.dp else 10.dp)
                .graphicsLayer(alpha = 0.99f)
                .drawWithCache {
                    onDrawWithContent {
                        drawContent()
                    }
                },
            color = Color.White,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Clip,
            maxLines = 1,
            onTextLayout = { result ->
                if (result.didOverflowWidth) {
                    // Each overflowing layout cuts the size by 10% and recomposes. For example,
                    // 22sp becomes 19.8sp, then 17.82sp, until the text fits. The remembered size
                    // is not reset if isTablet changes later.
                    labelFontSizeState.value = labelFontSizeState.value * 0.9f
                }
            },
            style = typography.headlineSmall.copy(
                fontSize = labelFontSizeState.value
            )
        )

        // Only when the helper setup changed, notify the caller. SideEffect runs it after this
        // composition is applied.
        if (helpersHashCode != initialHelpersHash) {
            SideEffect { onHelpersChanged() }
        }
    }
}
