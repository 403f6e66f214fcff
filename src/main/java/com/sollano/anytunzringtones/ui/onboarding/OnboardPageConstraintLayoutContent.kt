/*
 * Builds one onboarding page inside a Compose ConstraintLayout: a cropped full-screen background
 * image, an optional uppercase title with a blurred gradient circle, an uppercase message and a
 * gradient continue pill with an arrow icon. The class is itself a composable function object, so
 * a caller can pass it where layout content is expected. Each call of invoke marks the content
 * tracker, records the composition source, resets the shared scope and lays out the children
 * against fresh refs. After composition, a remembered ConstraintSetCapture is run as a side effect
 * with the scope, the start and end constraint-set states and the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.sollano.anytunzringtones.ui.onboarding

import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import best.create.ringtone.maker.audio.mp3.converter.garage.R
import com.sollano.anytunzringtones.ui.theme.FirstGradient
import com.sollano.anytunzringtones.ui.theme.OnboardCircleGradient
import com.sollano.anytunzringtones.ui.theme.SecondGradient
import kotlinx.coroutines.channels.Channel

/**
 * Holds every input the page reads. The tracker, composition source, scope, channel and start/end
 * states are shared with whoever built this object; the page writes the tracker on every
 * composition and the source at most once. A null idTitle drops both the title and the circle.
 */
internal class OnboardPageConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val idTitle: Int?,
    private val isTablet: Boolean,
    private val density: Density,
    private val idImage: Int,
    private val idMessage: Int,
    private val interactionSource: MutableInteractionSource,
    private val onClickContinue: () -> Unit,
    private val progressImage: Int,
) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        // Reassigning the tracker makes its readers recompose in the same pass as the content
        contentTracker.value = Unit
        // Only an Unknown source is switched to Content, so a value already set elsewhere is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the refs and constraints from the previous pass, so createRefs below hands out
        // the same four refs again instead of adding new ones on each recomposition.
        scope.reset()
        with(scope) {
            // All four refs exist before any child is constrained, which lets the message refer to
            // continueButton even though the button is composed later.
            val (bottomContainer, textContainer, continueButton, circleContainer) = createRefs()

            idTitle?.let { titleId ->
                val circleOffset = remember { mutableStateOf(10f) }
                // SDK 30 and below count as old; Modifier.blur has no visible effect before
                // Android 12 (API 31).
                val isOldApi = Build.VERSION.SDK_INT <= 30
                // The blurred circle is drawn only on phones running API 31 or newer
                if (!isTablet && !isOldApi) {
                    // zIndex 10 puts the circle above every other child (texts and button use 9,
                    // the background image 0). The square box spans the full width, and the
                    // Unbounded edge treatment lets the blur spread past the box bounds instead of
                    // being clipped.
                    val circleContainerModifier = Modifier
                        .zIndex(10f)
                        .constrainAs(circleContainer, EndTopConstraints)
                        .fillMaxWidth()
                        .aspectRatio(1f)
                        .onGloballyPositioned(CircleOffsetUpdater(density, circleOffset))
                        .graphicsLayer(CircleTranslationLayer(circleOffset))
                        .blur(with(density) { circleOffset.value.toDp() }, BlurredEdgeTreatment.Unbounded)
                        .background(OnboardCircleGradient)
                    Box(
                        modifier = circleContainerModifier
                    )
                }

                val textContainerModifier = Modifier
                    .zIndex(9f)
                    .constrainAs(textContainer, TopStartEndConstraints)
                    .padding(top = 60.dp)
                    .padding(horizontal = 30.dp)
                // The title string is uppercased after lookup and capped at three lines; tablets
                // get 44 sp at weight 800, phones 24 sp at weight 900.
                Text(
                    text = stringResource(titleId).uppercase(),
                    modifier = textContainerModifier,
                    color = Color.White,
                    fontSize = if (isTablet) 44.sp else 24.sp,
                    fontWeight = FontWeight(if (isTablet) 800 else 900),
                    fontFamily = FontFamily(
                        Font(R.font.onest_semi_bold),
                    ),
                    textAlign = TextAlign.Center,
                    lineHeight = if (isTablet) 36.sp else 28.sp,
                    maxLines = 3,
                )
            }

            // Has no constraints and no zIndex, so it fills the layout and sits beneath every
            // other child.
            Image(
                painter = painterResource(idImage),
                contentDescription = "Background image",
                modifier = Modifier
                    .fillMaxSize(),
                contentScale = ContentScale.Crop
            )

            // The message text is positioned relative to the continue button through
            // ContinueButtonConstraints.
            val bottomContainerModifier = Modifier
                .zIndex(9f)
                .constrainAs(bottomContainer, ContinueButtonConstraints(continueButton))
            // Same styling as the title, but limited to two lines.
            Text(
                text = stringResource(idMessage).uppercase(),
                modifier = bottomContainerModifier,
                color = Color.White,
                fontSize = if (isTablet) 44.sp else 24.sp,
                fontWeight = FontWeight(if (isTablet) 800 else 900),
                fontFamily = FontFamily(
                    Font(R.font.onest_semi_bold),
                ),
                textAlign = TextAlign.Center,
                lineHeight = if (isTablet) 36.sp else 28.sp,
                maxLines = 2,
            )

            // Padding comes before background and clickable, so the 40 dp above and 60 dp below
            // lie outside the gradient pill and do not react to taps. indication null removes the
            // ripple, while the caller's interactionSource still receives press events.
            val continueButtonModifier = Modifier
                .constrainAs(continueButton, BottomStartEndConstraints)
                .padding(top = 40.dp, bottom = 60.dp)
                .background(
                    brush = Brush.linearGradient(listOf(SecondGradient, FirstGradient)),
                    shape = RoundedCornerShape(100.dp),
                )
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onClickContinue,
                )
                .zIndex(9f)
            Row(
                modifier = continueButtonModifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label sits 44 dp from the pill's left edge; its vertical padding of 18 dp on
                // tablets or 12 dp on phones, together with the text size, sets the pill height.
                Text(
                    text = stringResource(id = R.string.continue_title),
                    modifier = Modifier
                        .padding(vertical = if (isTablet) 18.dp else 12.dp)
                        .padding(start = 44.dp),
                    color = Color.White,
                    fontSize = if (isTablet) 33.sp else 22.sp,
                    fontWeight = FontWeight(700),
                    fontFamily = FontFamily(
                        Font(R.font.onest_semi_bold),
                    ),
                    textAlign = TextAlign.Center,
                )
                // The icon slot is 48 dp on tablets and 32 dp on phones, with 24 dp before it and
                // 44 dp to the pill's right edge, matching the label's start inset.
                Box(
                    modifier = Modifier
                        .padding(start = 24.dp, end = 44.dp)
                        .then(if (isTablet) Modifier.size(48.dp) else Modifier.size(32.dp)),
                    contentAlignment = Alignment.Center,
                ) {
                    Image(
                        painter = painterResource(progressImage),
                        contentDescription = "Arrow icon"
                    )
                }
            }

            // SideEffect runs after each successful composition of this content. Keying remember
            // on scope and channel reuses one ConstraintSetCapture until either changes, at which
            // point a new one is built.
            SideEffect(
                effect = remember(scope, channel) {
                    ConstraintSetCapture(
                        scope = scope,
                        start = start,
                        end = end,
                        channel = channel
                    )
                },
            )
        }
    }
}
