/*
 * Draws one premium-plan card inside a ConstraintLayout scope as a callable composable, using
 * ConstraintLayout members the library keeps internal, hence the suppression. Each run writes
 * contentTracker, marks the composition source, rebuilds one constraint reference and draws the
 * card, whose border, fill and icon switch on whether activeItem holds 1. A side effect then
 * signals channel after composition, and PremiumMeasurePolicy reads the same kind of tracker state
 * before it measures.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.sollano.anytunzringtones.ui.paywall

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import best.create.ringtone.maker.audio.mp3.converter.garage.R
import com.sollano.anytunzringtones.ui.theme.ActivePremBg
import com.sollano.anytunzringtones.ui.theme.ActivePremBorder
import com.sollano.anytunzringtones.ui.theme.InactivePremBorder
import com.sollano.anytunzringtones.ui.theme.LimitedTxtColor
import kotlinx.coroutines.channels.Channel

internal class PremiumConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val isTablet: Boolean,
    private val cardWidth: MutableState<Dp>,
    private val activeItem: MutableIntState,
    private val yearPrice: String
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The write records each run of the content in state that the measure pass reads.
        contentTracker.value = Unit
        // Only Unknown is replaced; any other source already set stays as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        with(scope) {
            // reset() comes before createRef() so reference numbering restarts on each
            // recomposition instead of growing.
            reset()
            val cardRef = createRef()
            // remember hands constrainAs the same block instance on every recomposition.
            val constrainBlock = remember { FillParentConstraints }

            // Example: isTablet true with cardWidth 160.dp gives a 160.dp wide card; false ignores
            // cardWidth and fills the offered width.
            val cardModifier = if (isTablet) {
                Modifier.constrainAs(cardRef, constrainBlock).width(cardWidth.value)
            } else {
                Modifier.constrainAs(cardRef, constrainBlock).fillMaxWidth()
            }

            // Padding comes before border and background, so both sit inset 12.dp at the start and
            // 4.dp at the top. activeItem 1 gives the active border and fill; any other value
            // gives the inactive border over a transparent background.
            Column(
                modifier = cardModifier.padding(start = 12.dp, top = 4.dp)
                    .border(
                        width = 1.dp,
                        color = if (activeItem.intValue == 1) ActivePremBorder else InactivePremBorder,
                        shape = RoundedCornerShape(10.dp)
                    )
                    .background(
                        if (activeItem.intValue == 1) ActivePremBg else Color.Transparent,
                        RoundedCornerShape(10.dp)
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Uses the same activeItem == 1 test as the card, so icon, border and fill switch
                // together.
                Image(
                    painter = painterResource(id = if (activeItem.intValue == 1) R.drawable.active_prem_icon else R.drawable.inactive_prem_icon),
                    contentDescription = "",
                    modifier = Modifier.padding(top = 14.dp, bottom = 6.dp).size(24.dp),
                    contentScale = ContentScale.FillHeight
                )
                Text(
                    text = yearPrice,
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.sf_pro_bold)),
                    fontWeight = FontWeight(800),
                    color = Color.White,
                    textAlign = TextAlign.Center,
                )
                Text(
                    text = stringResource(id = R.string.annual_label),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.sf_pro)),
                    fontWeight = FontWeight(500),
                    color = Color.White,
                    textAlign = TextAlign.Center,
                )
                // The outer padding spaces the pill, the background draws it rounded, and the
                // inner horizontal padding keeps the label off its ends.
                Text(
                    text = stringResource(id = R.string.save_percent_label),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.sf_pro_bold)),
                    fontWeight = FontWeight(800),
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(top = 2.dp, bottom = 14.dp).background(LimitedTxtColor,RoundedCornerShape(20.dp)).padding(horizontal = 8.dp)
                )
            }
        }
        // Notifies the layout once composition has applied the new constraints
        SideEffect(remember(scope, channel) {
            {
                // The lambda is rebuilt only when scope or channel change, and SideEffect runs it
                // after each applied composition; trySend never suspends, so composition does not
                // wait on the channel.
                channel.trySend(Unit)
            }
        })
    }
}
