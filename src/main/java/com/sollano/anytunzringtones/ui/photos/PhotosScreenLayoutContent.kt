/*
 * Builds a slider row inside a ConstraintLayoutScope that the caller owns: a blurred pill
 * background, a call icon at the start, and a one-line label placed by the icon and slider
 * references. The class is itself a composable lambda, so every recomposition reruns invoke. Each
 * run marks contentTracker, records the composition source, rebuilds the references from a reset
 * scope and schedules ConstraintSetSync with the shared start and end states and the channel.
 * isTablet switches the paddings, the icon size and the starting font size.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import com.sollano.anytunzringtones.ui.theme.Black15
import com.sollano.anytunzringtones.ui.theme.Typography
import com.sollano.anytunzringtones.ui.theme.White35

import best.create.ringtone.maker.audio.mp3.converter.garage.R

import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.HazeStyle
import dev.chrisbanes.haze.HazeTint
import dev.chrisbanes.haze.hazeEffect
import dev.chrisbanes.haze.hazeSource

import kotlinx.coroutines.channels.Channel

internal class PhotosScreenLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val hazeState: HazeState,
    private val isTablet: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Written on every run so that observers of contentTracker see this content compose again;
        // whether an equal Unit write counts as a change depends on the policy the state was
        // created with.
        contentTracker.value = Unit
        // Only an Unknown source is replaced, so a source that is already recorded is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Resetting before createRefs makes the scope hand back the same three references on each
        // recomposition rather than new ones; by the destructuring order, label is the first
        // reference, callIcon the second and slider the third.
        scope.reset()
        val (label, callIcon, slider) = scope.createRefs()
        Box(
            modifier = with(scope) { Modifier.constrainAs(slider, FillParentConstraintsTwo) }
                .clip(RoundedCornerShape(100.dp))
                .hazeSource(state = hazeState, zIndex = 4f)
                .hazeEffect(
                    state = hazeState,
                    style = HazeStyle(
                        backgroundColor = White35,
                        tints = listOf(HazeTint(Black15), HazeTint(White35)),
                        blurRadius = 10.dp,
                    ),
                ),
        )
        // On tablets the icon gets 6dp padding and a fixed 77dp size; on phones it keeps the
        // painter's own size with 2dp padding.
        Image(
            painter = painterResource(id = R.drawable.call_icon),
            contentDescription = "Call icon",
            modifier = with(scope) { Modifier.constrainAs(callIcon, StartTopBottomToParent) }
                .padding(if (isTablet) 6.dp else 2.dp)
                .then(Modifier.run { if (isTablet) size(77.dp) else this }),
        )
        // Remembered without keys, so it starts at 22sp or 14sp, and later changes come from
        // writes by FontSizeShrinkListener, the only other holder of this state here; reading
        // textSize.value in the style below makes the label recompose at the new size.
        val textSize = remember { mutableStateOf((if (isTablet) 22 else 14).sp) }
        // The 0.99 alpha forces an offscreen layer, so GradientOverlayCache's drawing composites with
        // the text inside that layer rather than onto what lies behind.
        Text(
            text = stringResource(id = R.string.photos_slider_label),
            modifier = with(scope) {
                Modifier.constrainAs(
                    ref = label,
                    constrainBlock = remember(callIcon, slider) { SlideIconConstraints(callIcon, slider) }
                )
            }
                .padding(
                    horizontal = if (isTablet) 22.dp else 10.dp,
                    vertical = 0.dp,
                )
                .graphicsLayer(alpha = 0.99f)
                .drawWithCache(GradientOverlayCache),
            color = Color.White,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Clip,
            maxLines = 1,
            onTextLayout = remember { FontSizeShrinkListener(textSize) },
            style = Typography.headlineSmall.copy(
                fontSize = textSize.value,
            ),
        )
        // SideEffect runs after each composition that applies; remembering the ConstraintSetSync
        // per scope and channel reuses one instance across recompositions, and start and end are
        // passed as shared states.
        SideEffect(remember(scope, channel) {
            ConstraintSetSync(
                scope,
                start,
                end,
                channel
            )
        })
    }
}
