/*
 * Composes a footer strip inside a ConstraintLayoutScope that the caller owns: a frosted pill
 * background filling the parent, an ad badge at the start and a download label placed relative to
 * the badge. Each run marks contentTracker, notes the scope's helper hash, resets the scope,
 * rebuilds the three references and their content, and then compares the hash again. It schedules
 * onHelpersChanged as a side effect only when the hash differs, so the caller is told after the
 * composition applies rather than in the middle of it. isTablet picks every padding, font size and
 * line height.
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.sollano.anytunzringtones.ui.theme.BackgroundAppColor
import com.sollano.anytunzringtones.ui.theme.FirstGradient
import com.sollano.anytunzringtones.ui.theme.SecondGradient
import com.sollano.anytunzringtones.ui.theme.Typography
import com.sollano.anytunzringtones.ui.theme.White65

import best.create.ringtone.maker.audio.mp3.converter.garage.R

import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.HazeStyle
import dev.chrisbanes.haze.HazeTint
import dev.chrisbanes.haze.hazeEffect
import dev.chrisbanes.haze.hazeSource

internal class PhotosScreenLayoutFooter(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val hazeState: HazeState,
    private val isTablet: Boolean,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Written on each run so that observers of contentTracker can tell this content composed
        // again.
        contentTracker.value = Unit
        // also returns its receiver, so previousHash holds the hash from before reset. The reset
        // then lets createRefs return the same references each time, and the constrainAs calls
        // below may change the hash that is compared at the end.
        scope.helpersHashCode
            .also { scope.reset() }
            .let { previousHash ->
                scope
                    .createRefs()
                    .let { (downloadLabel, adLabel, background) ->
                        Box(
                            modifier = with(scope) { Modifier.constrainAs(background, FillParentConstraints) }
                                .clip(RoundedCornerShape(100.dp))
                                .hazeSource(state = hazeState, zIndex = 4f)
                                .hazeEffect(
                                    state = hazeState,
                                    style = HazeStyle(
                                        backgroundColor = White65,
                                        tint = HazeTint(White65),
                                        blurRadius = 25.dp,
                                    ),
                                ),
                        )
                        // Modifier order matters here: the start and vertical paddings sit outside
                        // the gradient background, so they act as margins, and the 4dp by 2dp
                        // padding after it lies inside the badge. On a phone the badge starts 10dp
                        // from the parent edge with 8dp above and below; on a tablet all three are
                        // 22dp.
                        Text(
                            text = stringResource(id = R.string.ad_label),
                            modifier = with(scope) { Modifier.constrainAs(adLabel, StartTopBottomToParent) }
                                .padding(
                                    start = if (isTablet) 22.dp else 10.dp,
                                    top = 0.dp,
                                    end = 0.dp,
                                    bottom = 0.dp,
                                )
                                .padding(
                                    vertical = if (isTablet) 22.dp else 8.dp,
                                )
                                .background(
                                    brush = Brush.verticalGradient(
                                        colors = listOf(
                                            SecondGradient,
                                            FirstGradient,
                                        )
                                    ),
                                    shape = RoundedCornerShape(25.dp),
                                ).padding(
                                    horizontal = 4.dp,
                                    vertical = 2.dp,
                                ),
                            color = Color.White,
                            textAlign = TextAlign.Center,
                            style = Typography.headlineSmall.copy(
                                fontSize = if (isTablet) 22.sp else 8.sp,
                                fontWeight = FontWeight(700),
                                lineHeight = if (isTablet) 27.sp else 10.sp,
                            ),
                        )
                        Text(
                            text = stringResource(id = R.string.download_label),
                            modifier = with(scope) {
                                // Keyed on adLabel, which stays the same reference after reset, so
                                // one AdIconConstraints block is reused. wrapContentWidth lets the
                                // text measure at its own width even when the constraints impose a
                                // larger minimum.
                                Modifier.constrainAs(
                                    ref = downloadLabel,
                                    constrainBlock = remember(adLabel) { AdIconConstraints(adLabel) }
                                )
                            }
                                .wrapContentWidth()
                                .padding(
                                    start = 5.dp,
                                    top = 0.dp,
                                    end = if (isTablet) 22.dp else 8.dp,
                                    bottom = 0.dp,
                                ),
                            color = BackgroundAppColor,
                            textAlign = TextAlign.Center,
                            style = Typography.labelSmall.copy(
                                fontWeight = FontWeight(600),
                                fontSize = if (isTablet) 28.sp else 10.sp,
                                lineHeight = if (isTablet) 57.sp else 11.sp,
                            ),
                        )

                        // Helpers changed while composing the content
                        if (scope.helpersHashCode != previousHash)
                            // SideEffect defers the callback until this composition is applied, so
                            // it is never invoked while composing; when the hash is unchanged,
                            // nothing is scheduled.
                            SideEffect(onHelpersChanged)
                    }
            }
    }

}
