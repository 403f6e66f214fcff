/*
 * Draws a photo screen overlay inside a ConstraintLayout scope: a clipped blurred backdrop, an ad
 * badge and a download label, with padding and text sizes chosen by isTablet. The caller owns
 * every state passed in. The content tracker is written on each composition, and the composition
 * source moves from Unknown to Content. After the children are declared, a remembered
 * ConstraintSetSync is scheduled as a side effect, which passes the start and end states and the
 * channel on. Visibility checks are suppressed so that internal ConstraintLayout types can be
 * used.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.sollano.anytunzringtones.ui.photos

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import best.create.ringtone.maker.audio.mp3.converter.garage.R
import com.sollano.anytunzringtones.ui.theme.BackgroundAppColor
import com.sollano.anytunzringtones.ui.theme.FirstGradient
import com.sollano.anytunzringtones.ui.theme.SecondGradient
import com.sollano.anytunzringtones.ui.theme.Typography
import com.sollano.anytunzringtones.ui.theme.White65
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.HazeStyle
import dev.chrisbanes.haze.HazeTint
import dev.chrisbanes.haze.hazeEffect
import dev.chrisbanes.haze.hazeSource
import kotlinx.coroutines.channels.Channel

/**
 * Body of an inline ConstraintLayout. It marks the content and composition source, declares three
 * constrained children, then schedules a side effect that passes the scope, the start and end
 * states and the channel to ConstraintSetSync.
 */
@Composable
internal fun PhotosScreenConstraintContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource?>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    hazeState: HazeState,
    isTablet :Boolean
): Unit {
    // Track this as the content lambda whenever this is composed.
    contentTracker.value = Unit
    // Track whether or not the content is currently being composed.
    if (compositionSource.value == CompositionSource.Unknown) {
        // Only Unknown is overwritten; any other value already stored is left as it is.
        compositionSource.value = CompositionSource.Content
    }

    // Runs the declarations with the layout scope as receiver, so createRefs, constrainAs and
    // reset resolve against it.
    with(scope) {
        // Clears what the previous composition declared on this scope, so this pass starts again
        // with a fresh set of references and constraint blocks.
        reset()

        // One reference for each child below; each one is bound exactly once through constrainAs.
        val (downloadLabel, adLabel, background) = createRefs()
        // A circular blurred layer that is both a haze source at zIndex 4 and a haze effect on the
        // same state, with a White65 tint and a 25 dp blur.
        Box(
            modifier = Modifier
                .constrainAs(ref = background, constrainBlock = FillParentConstraints)
                .clip(RoundedCornerShape(100.dp))
                .hazeSource(state = hazeState, zIndex = 4f)
                .hazeEffect(
                    state = hazeState,
                    style = HazeStyle(
                        backgroundColor = White65,
                        tint = HazeTint(White65),
                        blurRadius = 25.dp
                    )
                )
        )
        // Modifier order matters here. The outer padding offsets the badge from its constraints,
        // then the gradient fills what remains with 25 dp corners, and the inner 4 by 2 dp padding
        // insets the text inside that gradient. On a tablet the outer padding is 22 dp on each
        // side it is applied to, against 10 dp start and 8 dp vertical on a phone. The text is 22
        // sp against 8 sp.
        Text(
            modifier = Modifier
                .constrainAs(ref = adLabel, constrainBlock = StartTopBottomToParent)
                .padding(start = if (isTablet) 22.dp else 10.dp)
                .padding(vertical = if (isTablet) 22.dp else 8.dp)
                .background(
                    brush = Brush.verticalGradient(
                        listOf(
                            SecondGradient,
                            FirstGradient
                        )
                    ), shape = RoundedCornerShape(25.dp)
                )
                .padding(horizontal = 4.dp, vertical = 2.dp)

            ,
            text = stringResource(id = R.string.ad_label),
            color = Color.White,
            textAlign = TextAlign.Center,
            style = Typography.headlineSmall.copy(
                fontWeight = FontWeight(700),
                fontSize = if (isTablet)22.sp else 8.sp,
                lineHeight = if (isTablet)27.sp else 10.sp,
            )
        )
        // Constrained relative to adLabel, so adLabel must be created in this same scope.
        Text(
            modifier = Modifier
                .constrainAs(downloadLabel, AdIconConstraints(adLabel))
                .wrapContentWidth()
                .padding(start = 5.dp, end = if (isTablet)22.dp else 8.dp),
            text = stringResource(id = R.string.download_label),
            color = BackgroundAppColor,
            textAlign = TextAlign.Center,
            style = Typography.labelSmall.copy(
                fontWeight = FontWeight(600),
                fontSize = if (isTablet)28.sp else 10.sp,
                lineHeight = if (isTablet)57.sp else 11.sp,
            )
        )

        // Keyed only on scope and channel, so the instance is reused across recompositions until
        // one of those changes. A new start or end state object alone keeps the instance that was
        // built with the earlier ones.
        val sideEffect = remember(scope, channel) {
            ConstraintSetSync(
                scope = scope,
                start = start,
                end = end,
                channel = channel
            )
        }
        // SideEffect runs the remembered callback after every successful composition of this
        // content, once the constraint blocks above have been declared.
        SideEffect(sideEffect)
    }
}
