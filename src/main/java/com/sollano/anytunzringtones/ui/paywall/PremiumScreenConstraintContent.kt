/*
 * Draws the paywall's weekly subscription card inside a ConstraintLayout scope, in two forms that
 * build the same card. The class is called as a composable: it marks its tracker, rebuilds the
 * scope's constraints, and lays out an icon, price, label and trial text. After composition it
 * either stores the scope in the start and end states or sends it through the channel. The
 * extension function builds the card on the scope it extends, pins it to all four parent edges,
 * and runs the snapshot callback only when the helpers hash changed. Both write the card's
 * laid-out width, in dp, into cardWidth, highlight the card when the active index is 0, and rely
 * on the suppression to reach library members that are not otherwise visible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.sollano.anytunzringtones.ui.paywall

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.compose.ui.node.Ref

import best.create.ringtone.maker.audio.mp3.converter.garage.R

import com.sollano.anytunzringtones.ui.theme.ActivePremBg
import com.sollano.anytunzringtones.ui.theme.ActivePremBorder
import com.sollano.anytunzringtones.ui.theme.InactivePremBorder
import com.sollano.anytunzringtones.ui.theme.TrialColor

/**
 * Holds what one composition of the card needs; the state holders, ref and channel are the
 * caller's own objects, so writes made here change the caller's copies directly.
 */
class PremiumScreenConstraintContent internal constructor(
    private val contentTracker: androidx.compose.runtime.MutableState<Unit>,
    private val compositionSource: Ref<androidx.constraintlayout.compose.CompositionSource>,
    private val scope: androidx.constraintlayout.compose.ConstraintLayoutScope,
    private val channel: kotlinx.coroutines.channels.Channel<Any>,
    private val start: androidx.compose.runtime.MutableState<Any?>,
    private val end: androidx.compose.runtime.MutableState<Any?>,
    private val isTablet: Boolean,
    private val density: androidx.compose.ui.unit.Density,
    private val cardWidth: androidx.compose.runtime.MutableState<Float>,
    private val activeItem: androidx.compose.runtime.MutableIntState,
    private val weekPrice: String
) {
    /**
     * Must run during composition; each call clears the scope and creates a new cardView ref, so
     * no ref from an earlier pass is reused.
     */
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Only an Unknown source is moved to Content; a source that is already set is left as it
        // is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clearing the scope before createRef means each pass rebuilds its constraints from
        // scratch.
        scope.reset()
        val cardView = scope.createRef()

        // Weekly card; on phones it spans the full width, and its measured width is kept in cardWidth
        val cardModifier = with(scope) {
            // Only the top edge is linked, so the card sits at the parent's top. The position
            // callback below comes before the padding, so the stored width includes the 12 dp end
            // gap. It divides pixels by density, so 1080 px at density 3.0 gives 360.0. Keying
            // remember on density rebuilds the callback only when density changes.
            Modifier.constrainAs(cardView) {
                top.linkTo(parent.top)
            }
        }
            .then(if (isTablet) Modifier else Modifier.fillMaxWidth())
            .onGloballyPositioned(
                remember<(LayoutCoordinates) -> Unit>(density) {
                    { coordinates ->
                        cardWidth.value = coordinates.size.width / density.density
                    }
                }
            )

        // Padding comes before border and background, so the 12 dp end gap and the 4 dp top gap
        // stay outside the rounded outline. The tablet padding comes after them, so its 65 dp
        // inset sits inside the outline. Index 0 gets the active border and fill; any other index,
        // such as 1, gets the inactive border and a transparent fill.
        Column(
            modifier = cardModifier.padding(start = 0.dp, top = 4.dp, end = 12.dp, bottom = 0.dp)
                .border(
                    width = 1.dp,
                    color = if (activeItem.intValue == 0) ActivePremBorder else InactivePremBorder,
                    shape = RoundedCornerShape(10.dp)
                )
                .background(
                    color = if (activeItem.intValue == 0) ActivePremBg else Color.Transparent,
                    shape = RoundedCornerShape(10.dp)
                )
                .let { base ->
                    if (isTablet) base.padding(
                        horizontal = 65.dp,
                        vertical = 0.dp
                    ) else base
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Uses the same index check as the border; FillHeight scales the drawable to the
            // height of the 24 dp box.
            Image(
                painter = painterResource(
                    id = if (activeItem.intValue == 0) R.drawable.active_prem_icon else R.drawable.inactive_prem_icon
                ),
                contentDescription = "",
                modifier = Modifier
                    .padding(top = 14.dp, bottom = 6.dp)
                    .size(24.dp),
                contentScale = ContentScale.FillHeight
            )
            // Price
            Text(
                text = weekPrice,
                modifier = Modifier,
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight(800),
                fontFamily = FontFamily(Font(R.font.sf_pro_bold)),
                textAlign = TextAlign.Center
            )

            // Label
            Text(
                text = stringResource(R.string.weekly_label),
                modifier = Modifier,
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight(500),
                fontFamily = FontFamily(Font(R.font.sf_pro)),
                textAlign = TextAlign.Center
            )

            // Trial chip
            Text(
                text = stringResource(R.string.trial_label),
                modifier = Modifier
                    .padding(bottom = 14.dp),
                color = TrialColor,
                fontSize = 14.sp,
                fontWeight = FontWeight(800),
                fontFamily = FontFamily(Font(R.font.sf_pro_bold)),
                textAlign = TextAlign.Center
            )
        }

        // Hand the rebuilt constraints to the layout once the composition is applied
        SideEffect(
            remember<() -> Unit>(scope, channel) {
                {
                    // On the first run both states are null and both receive the scope; once both
                    // are set, later runs send the scope through the channel instead. If only one
                    // is null, both are overwritten.
                    if (start.value == null || end.value == null) {
                        start.value = scope
                        end.value = scope
                    } else {
                        // trySend returns without suspending, which is what allows it inside the
                        // non-suspending SideEffect block.
                        channel.trySend(scope)
                    }
                }
            }
        )
    }
}

/**
 * Same card as the class, built on the receiving scope itself; snapshot is the callback that runs
 * after composition when the constraint helpers changed.
 */
@Composable
fun ConstraintLayoutScope.PremiumScreenConstraintContent(
    idInvalidate: MutableState<Unit>,
    snapshot: () -> Unit,
    isTablet: Boolean,
    density: Density,
    cardWidth: MutableState<Float>,
    active: MutableIntState,
    week: String
) {
    // Written on every composition before the scope is touched, as the class does with its
    // tracker.
    idInvalidate.value = Unit
    // Remember the helpers hash before reset so changes can be reported afterwards
    val previousHelpersHashCode = helpersHashCode
    // The helpers hash was read before this reset; it is compared again at the end, after the
    // card's ref and constraints have been rebuilt.
    reset()
    val cardRef = createRef()
    val widthModifier = if (isTablet) Modifier else Modifier.fillMaxWidth()
    // Linking all four parent edges centres the card in the parent, and fillToConstraints
    // stretches its height between the top and bottom links. On phones, fillMaxWidth is chained
    // after the wrapContent width.
    val positionedModifier = (Modifier
        .constrainAs(cardRef) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            width = Dimension.wrapContent
            height = Dimension.fillToConstraints
        }
        .then(widthModifier)
        .then(
            Modifier.onGloballyPositioned(
                remember(density) {
                    { coordinates: LayoutCoordinates ->
                        cardWidth.value = with(density) { coordinates.size.width.toDp().value }
                    }
                }
            )
        ))
    // toDp gives the same value as the class's division: 1080 px at density 2.0 is 540.0. The
    // callback comes before this padding, so the 12 dp end gap is counted in the width.
    val modifier = positionedModifier
        .padding(start = 0.dp, top = 4.dp, end = 12.dp, bottom = 0.dp)
    // Index 0 selects the active border; any other index selects the inactive one.
    val borderColor =
        if (active.intValue == 0) ActivePremBorder else InactivePremBorder
    val borderModifier = (modifier
        .border(
            width = 1.dp,
            color = borderColor,
            shape = RoundedCornerShape(10.dp)
        ))
    // Only the active card gets a fill; the others stay see-through behind the border.
    val bgColor = if (active.intValue == 0) ActivePremBg else Color.Transparent
    val backgroundModifier = (borderModifier
        .background(
            color = bgColor,
            shape = RoundedCornerShape(10.dp)
        ))
    // Chained after border and background, so on tablets the 65 dp inset sits inside the outline
    // rather than around it.
    val columnModifier =
        backgroundModifier.then(if (isTablet) Modifier.padding(horizontal = 65.dp) else Modifier)
    Column(
        modifier = columnModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val iconModifier = Modifier
            .padding(top = 14.dp, bottom = 6.dp)
            .size(24.dp)
        val painter = painterResource(id = if (active.intValue == 0) R.drawable.active_prem_icon else R.drawable.inactive_prem_icon)
        Image(
            painter = painter,
            contentDescription = "",
            modifier = iconModifier,
            contentScale = ContentScale.FillHeight
        )

        val modifier2 = Modifier
        val text = week
        val color = Color.White
        val fontSize = 20.sp
        val fontWeight = FontWeight(800)
        // The price and trial texts use the bold face, and the label uses the regular one.
        val priceFont = R.font.sf_pro_bold
        val fontFamily = FontFamily(
            Font(
                resId = priceFont
            )
        )
        val textAlign = TextAlign.Center
        Text(
            text = text,
            modifier = modifier2,
            color = color,
            fontSize = fontSize,
            fontWeight = fontWeight,
            fontFamily = fontFamily,
            textAlign = textAlign
        )
        // Shadows the outer modifier only inside the Column, so the card's own chain is not
        // affected by it.
        val modifier = Modifier
        val text1 = stringResource(id = R.string.weekly_label)
        val color1 = Color.White
        val fontSize1 = 14.sp
        val fontWeight1 = FontWeight(500)
        val labelFont = R.font.sf_pro
        val fontFamily1 = FontFamily(
            Font(
                resId = labelFont
            )
        )
        val textAlign1 = TextAlign.Center
        Text(
            text = text1,
            modifier = modifier,
            color = color1,
            fontSize = fontSize1,
            fontWeight = fontWeight1,
            fontFamily = fontFamily1,
            textAlign = textAlign1
        )
        val trialModifier = Modifier
            .padding(bottom = 14.dp)
        val text0 = stringResource(id = R.string.trial_label)
        val color0 = TrialColor
        val fontSize0 = 14.sp
        val fontWeight0 = FontWeight(800)
        val trialFont = R.font.sf_pro_bold
        val fontFamily0 = FontFamily(
            Font(
                resId = trialFont
            )
        )
        val textAlign0 = TextAlign.Center
        Text(
            text = text0,
            modifier = trialModifier,
            color = color0,
            fontSize = fontSize0,
            fontWeight = fontWeight0,
            fontFamily = fontFamily0,
            textAlign = textAlign0
        )
    }
    // SideEffect is called only when the hash differs, so snapshot runs after that composition is
    // applied and is skipped on passes that leave the helpers unchanged.
    if (helpersHashCode != previousHelpersHashCode) SideEffect(
        snapshot
    )
}
