/*
 * Shows a four-page onboarding flow in Jetpack Compose. OnboardingScreen keeps the current page
 * index as remembered state and builds the page list, picking phone or tablet backgrounds by
 * screen width. It cross-fades between pages with AnimatedContent, and OnboardPage draws each
 * page. The continue button on each page calls back to move the index forward, or to fire
 * onFinished on the last page. The navigation overload sends that finish to home or premium
 * depending on Application.isPurchased, and the previews wrap the screen in the app theme.
 */
package com.sollano.anytunzringtones.ui.onboarding

import android.os.Build
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayout
import best.create.ringtone.maker.audio.mp3.converter.garage.R
import com.sollano.anytunzringtones.Application
import com.sollano.anytunzringtones.ui.theme.AnytunzRingtonesTheme
import com.sollano.anytunzringtones.ui.theme.BackgroundAppColor
import com.sollano.anytunzringtones.ui.theme.FirstGradient
import com.sollano.anytunzringtones.ui.theme.OnboardCircleGradient
import com.sollano.anytunzringtones.ui.theme.SecondGradient
import com.sollano.anytunzringtones.utils.RingtoneNavigationActions
import com.sollano.anytunzringtones.utils.TABLET_START_WIDTH
import java.util.Locale

/**
 * Draws one page with a full-size cropped background, a message anchored just above a gradient
 * continue pill at the bottom, and a title with an optional blurred circle only when idTitle is
 * non-null. If onClickContinue is null, tapping the pill does nothing.
 */
@Composable
fun OnboardPage(
    modifier: Modifier = Modifier,
    idTitle: Int?,
    idMessage: Int,
    idImage: Int,
    progressImage: Int,
    onClickContinue: (() -> Unit)? = null
) {
    val density = LocalDensity.current
    val interactionSource = remember { MutableInteractionSource() }
    // The comparison is strictly greater than, so a width equal to TABLET_START_WIDTH still uses
    // the phone sizes.
    val isTablet = LocalConfiguration.current.screenWidthDp > TABLET_START_WIDTH
    ConstraintLayout(
        modifier = modifier.background(BackgroundAppColor)
    ) {
        // circleOverlayRef is only attached when the circle Box is composed, and titleRef only
        // when idTitle is non-null.
        val (messageRef, titleRef, continueTextRef, circleOverlayRef) = createRefs()
        // In OnboardingScreen only the first page passes a title, so pages two to four skip this
        // whole block.
        idTitle?.let {
            // Starts at 10 until the first layout reports the real width. Writing to it from
            // onGloballyPositioned changes state, which redraws the shift and the blur radius
            // below.
            var circleBottomSize by remember {
                mutableStateOf(10f)
            }
            // blur is only rendered on API 31 and above
            val isOldApi = Build.VERSION.SDK_INT <= 30
            // Tablets and devices on API 30 or lower get no circle overlay at all, only the title.
            if (!isTablet && !isOldApi) {
                // zIndex 10 draws the circle above the title and message (9) and above the
                // background image, which keeps the default zIndex.
                Box(
                    modifier = Modifier
                        .zIndex(10f)
                        .constrainAs(circleOverlayRef) {
                            // Only the top is constrained, so the square fills the width from the
                            // top edge and its height equals the width through aspectRatio(1f).
                            top.linkTo(parent.top)
                        }
                        .fillMaxWidth()
                        .aspectRatio(1f)
                        .onGloballyPositioned { coordinates ->
                            circleBottomSize = coordinates.size.width / density.density
                        }
                        .graphicsLayer {
                            // Moves the square upward by half of the stored size so part of the
                            // circle sits above the top of the screen.
                            translationY = -circleBottomSize / 2f
                        }
                        .blur(
                            radius = with(density) { circleBottomSize.toDp() },
                            edgeTreatment = BlurredEdgeTreatment.Unbounded
                        )
                        .background(OnboardCircleGradient)
                )
            }
            // Locale.ROOT makes the uppercasing independent of the device locale, so letters like
            // "i" do not change under locale-specific rules.
            Text(
                text = stringResource(id = it).uppercase(Locale.ROOT),
                modifier = Modifier
                    .zIndex(9f)
                    .constrainAs(titleRef) {
                        top.linkTo(parent.top)
                    }
                    .padding(top = 60.dp)
                    .padding(horizontal = 30.dp),
                color = Color.White,
                fontSize = if (isTablet) 44.sp else 24.sp,
                fontWeight = FontWeight(if (isTablet) 800 else 900),
                fontFamily = FontFamily(Font(R.font.onest_semi_bold)),
                textAlign = TextAlign.Center,
                lineHeight = if (isTablet) 36.sp else 28.sp,
                maxLines = 3
            )
        }
        // This is declared after the title but has no zIndex, so it stays at 0. The title's zIndex
        // 9 is what keeps it drawn above this image.
        Image(
            painter = painterResource(id = idImage),
            contentDescription = "Background image",
            modifier = Modifier
                .fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // The bottom is linked to the continue row's top, so the message moves up when the row
        // grows, for example with tablet padding. It is capped at two lines.
        Text(
            text = stringResource(id = idMessage).uppercase(Locale.ROOT),
            modifier = Modifier
                .zIndex(9f)
                .constrainAs(messageRef) {
                    bottom.linkTo(continueTextRef.top)
                },
            color = Color.White,
            fontSize = if (isTablet) 44.sp else 24.sp,
            fontWeight = FontWeight(if (isTablet) 800 else 900),
            fontFamily = FontFamily(Font(R.font.onest_semi_bold)),
            textAlign = TextAlign.Center,
            lineHeight = if (isTablet) 36.sp else 28.sp,
            maxLines = 2
        )
        // The padding comes before the background and clickable, so the gradient pill and its tap
        // area exclude the 40 dp above and 60 dp below.
        Row(
            modifier = Modifier
                .constrainAs(continueTextRef) {
                    bottom.linkTo(parent.bottom)
                }
                .padding(
                    top = 40.dp,
                    bottom = 60.dp
                )
                .background(
                    brush = Brush.linearGradient(
                        listOf(
                            SecondGradient,
                            FirstGradient
                        )
                    ),
                    shape = RoundedCornerShape(100.dp)
                )
                .clickable(
                    indication = null, // no click ripple
                    interactionSource = interactionSource,
                    onClick = { onClickContinue?.invoke() }
                )
                .zIndex(9f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Its left inset of 44 dp mirrors the 44 dp right inset on the icon box, which keeps
            // the pill's content symmetric.
            Text(
                text = stringResource(R.string.continue_title),
                modifier = Modifier
                    .padding(vertical = if (isTablet) 18.dp else 12.dp)
                    .padding(start = 44.dp),
                color = Color.White,
                fontSize = if (isTablet) 33.sp else 22.sp,
                fontWeight = FontWeight(700),
                fontFamily = FontFamily(Font(R.font.onest_semi_bold)),
                textAlign = TextAlign.Center
            )
            // The padding is applied before size, so the icon box is 32 or 48 dp, plus 24 dp on
            // its left and 44 dp on its right.
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .padding(
                        start = 24.dp,
                        end = 44.dp
                    )
                    .size(if (isTablet) 48.dp else 32.dp)
            ) {
                // Each page passes its own drawable here, so this icon changes as the user moves
                // through the pages.
                Image(
                    painter = painterResource(id = progressImage),
                    contentDescription = "Arrow icon"
                )
            }
        }
    }
}

/**
 * Owns the page state. onFinished is optional, and when it is null, tapping continue on the last
 * page has no effect.
 */
@Composable
fun OnboardingScreen(
    modifier: Modifier = Modifier,
    onFinished: (() -> Unit)? = null
) {
    // This uses remember rather than rememberSaveable, so the index lives only as long as this
    // composition.
    var pageIndex by remember { mutableStateOf(0) }
    val isTablet = LocalConfiguration.current.screenWidthDp > TABLET_START_WIDTH

    // The list is rebuilt on each recomposition. Arguments are positional in the order title,
    // message, background, progress icon, matching the fields read below.
    val pages = listOf(
        OnboardPageData(
            R.string.onboard_first_title,
            R.string.onboard_first_message,
            if (isTablet) R.drawable.tablet_onboard_first_bg else R.drawable.onboard_first_bg,
            R.drawable.progress_first
        ),
        OnboardPageData(
            null,
            R.string.onboard_second_message,
            if (isTablet) R.drawable.tablet_onboard_second_bg else R.drawable.onboard_second_bg,
            R.drawable.progress_second
        ),
        OnboardPageData(
            null,
            R.string.onboard_third_message,
            if (isTablet) R.drawable.tablet_onboard_third_bg else R.drawable.onboard_third_bg,
            R.drawable.progress_third
        ),
        OnboardPageData(
            null,
            R.string.onboard_fourth_message,
            if (isTablet) R.drawable.tablet_onboard_fourth_bg else R.drawable.onboard_fourth_bg,
            R.drawable.progress_fourth
        ),
    )
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Keyed on pageIndex, so each change fades the old page out while the new one fades in.
        AnimatedContent(
            targetState = pageIndex,
            transitionSpec = { fadeIn() togetherWith fadeOut() }
        ) { index ->
            val page = pages[index]
            // index is the page this content was built for. With four pages, lastIndex is 3, so
            // tapping on index 3 calls onFinished instead of incrementing, and pageIndex never
            // passes 3.
            OnboardPage(
                modifier = Modifier.fillMaxSize(),
                idTitle = page.idTitle,
                idMessage = page.idMessage,
                idImage = page.idImage,
                progressImage = page.progressImage,
                onClickContinue = {
                    if (index < pages.lastIndex) pageIndex++ else {
                        // onboarding finished
                        onFinished?.invoke()
                    }
                }
            )
        }

    }
}

@Composable
fun OnboardingScreen(navActions: RingtoneNavigationActions) {
    // Application.isPurchased is read at the moment onboarding finishes, not when the screen is
    // first composed.
    OnboardingScreen(
        onFinished = {
            if (Application.isPurchased) {
                navActions.navigateToHome()
            } else {
                navActions.navigateToPremium()
            }
        }
    )
}

/**
 * Uses the default onFinished of null, so the last page's continue button does nothing in the
 * preview.
 */
@Preview
@Composable
fun PreviewOnboardingScreen() {
    AnytunzRingtonesTheme {
        OnboardingScreen()
    }
}

/**
 * The annotation has no parameters, so the tablet layout appears only if the preview's width
 * exceeds TABLET_START_WIDTH.
 */
@Preview
@Composable
fun TabletPreviewOnboardingScreen() {
    AnytunzRingtonesTheme {
        OnboardingScreen()
    }
}
