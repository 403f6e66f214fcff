/*
 * Draws the settings screen inside a constraint layout scope that the caller owns: a title at the
 * top, a scrollable column of settings rows in the middle and the bottom navigation bar at the
 * bottom. The class is itself a composable function, so the caller runs an instance as the
 * layout's content. Each run marks the tracker and composition source state passed in, rebuilds
 * the scope's references, emits the three parts, and after the composition is applied moves the
 * scope into the start/end pair and signals the channel. Apart from opening the rate dialog, every
 * tap is forwarded to a callback. The file-level suppression lets the file reach library members
 * declared internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.sollano.anytunzringtones.ui.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension

import best.create.ringtone.maker.audio.mp3.converter.garage.R
import com.sollano.anytunzringtones.Application
import com.sollano.anytunzringtones.NavBarItem
import com.sollano.anytunzringtones.ui.home.BottomNavBar
import com.sollano.anytunzringtones.ui.theme.Gray100
import com.sollano.anytunzringtones.ui.theme.Gray200
import com.sollano.anytunzringtones.ui.theme.Gray300
import com.sollano.anytunzringtones.ui.theme.Gray650
import com.sollano.anytunzringtones.ui.theme.Primary600
import com.sollano.anytunzringtones.ui.theme.ProLabelFirstGradient
import com.sollano.anytunzringtones.ui.theme.ProLabelSecondGradient
import com.sollano.anytunzringtones.ui.theme.Typography

import kotlinx.coroutines.channels.Channel

/**
 * Holds every input as a constructor field and implements the composable function type, so an
 * instance can be passed wherever a composable lambda is expected. Each recomposition reads the
 * values given at construction, so changed inputs take effect only through a new instance.
 */
@Suppress(
    "AssignedValueIsNeverRead",
    "ModifierMissing",
    "ModifierReused",
    "ViewModelConstructorInComposable",
    "NonSkippableComposable",
)
internal class SettingsScreenContent(
    private val contentTracker: MutableState<Unit?>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val modifier: Modifier,
    private val scrollState: ScrollState,
    private val onClickBack: () -> Unit,
    private val onClickPhotos: () -> Unit,
    private val isSmallHeightScreen: Boolean,
    private val isTablet: Boolean,
    private val onPrem: () -> Unit,
    private val onItem: (item: String?) -> Unit,
    private val showManageData: Boolean,
) : @Composable () -> Unit {
    
    /**
     * Builds the whole screen on each composition pass. The state writes at the top and the
     * SideEffect at the bottom frame the layout calls, so the caller's tracker, source, start/end
     * pair and channel see each pass in the same order.
     */
    @Composable
    @Suppress(
        "AssignedValueIsNeverRead",
        "ModifierMissing",
        "ModifierReused",
        "NonSkippableComposable",
        "UnusedBoxWithConstraintsScope",
    )
    override fun invoke() {
        // Writes Unit on every pass; once the value is non-null, a reader of this state can tell
        // the content has run at least once.
        contentTracker.value = Unit
        // Only moves the source from Unknown to Content; any other value already set by the caller
        // is left untouched.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Reset runs before createRefs, so the three references are built from a cleared scope on
        // every pass rather than piling up across recompositions.
        scope.reset()
        val (
            titleLayout,
            contentLayout,
            bottomLayout,
        ) = scope.createRefs()
    
        // Remembered once and shared by every clickable below; with indication set to null, no
        // ripple is drawn for any of them.
        val interactionSource = remember { MutableInteractionSource() }
        Text(
            modifier = with(scope) {
                // The title is pinned only to the parent's top and has no horizontal link; its 8dp
                // start padding is its only horizontal offset.
                Modifier.padding(start = 8.dp).constrainAs(titleLayout) {
                    top.linkTo(parent.top)
                }
            },
            text = stringResource(R.string.settings_title),
            color = Gray200,
            style = Typography.titleLarge,
        )
        Column(
            modifier = with(scope) {
                // The caller's modifier is used here and nowhere else. The height fills the space
                // from 16dp below the title to 16dp above the navigation bar, and verticalScroll
                // comes after the constraints, so the rows scroll inside that box when they are
                // taller than it.
                modifier.constrainAs(contentLayout) {
                    top.linkTo(anchor = titleLayout.bottom, margin = 16.dp)
                    bottom.linkTo(anchor = bottomLayout.top, margin = 16.dp)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }
            }.verticalScroll(scrollState),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // Short screens get a 100dp logo instead of 134dp, leaving 34dp more for the rows.
            Image(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(if (isSmallHeightScreen) 100.dp else 134.dp),
                painter = painterResource(R.drawable.settings_logo),
                contentDescription = "App logo",
            )
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                text = stringResource(R.string.app_name),
                color = Gray100,
                textAlign = TextAlign.Center,
                style = Typography.titleLarge.copy(fontSize = 20.sp, fontWeight = FontWeight(600)),
            )
            // The version line is literal text rather than a string resource, so it changes only
            // by editing this line.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                text = "Version 1.12.0",
                color = Gray300,
                textAlign = TextAlign.Center,
                style = Typography.bodyLarge.copy(fontWeight = FontWeight(500)),
            )
            // The upgrade row appears only while not purchased, and tapping it calls onPrem. On a
            // phone, the 24dp outer padding plus the 24dp inner padding put its content 48dp from
            // the column edge; on a tablet, 230 plus 24 puts it 254dp in.
            if (!Application.isPurchased) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp)
                        .padding(horizontal = if (isTablet) 230.dp else 24.dp)
                        .background(color = Gray650, shape = RoundedCornerShape(size = 48.dp))
                        .padding(horizontal = 24.dp, vertical = 14.dp)
                        .clickable(
                            interactionSource,
                            indication = null,
                            onClick = { onPrem() },
                        ),
                    contentAlignment = Alignment.CenterEnd,
                ) {
                    // The Box aligns its children to CenterEnd, which places the arrow at the
                    // right. This Row overrides that to CenterStart, so the label and text sit at
                    // the left.
                    Row(
                        modifier = Modifier.align(alignment = Alignment.CenterStart),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The 8dp end padding comes before the gradient background, so the gap to
                        // the next text lies outside the pill. The 8dp by 4dp padding after it
                        // sits inside the pill.
                        Text(
                            modifier = Modifier
                                .wrapContentWidth()
                                .padding(end = 8.dp)
                                .background(
                                    brush = Brush.linearGradient(
                                        listOf(
                                            ProLabelFirstGradient,
                                            ProLabelSecondGradient,
                                        ),
                                    ),
                                    shape = RoundedCornerShape(size = 8.dp),
                                )
                                .padding(horizontal = 8.dp, vertical = 4.dp),
                            text = stringResource(R.string.pro_label),
                            color = Color.Black,
                            textAlign = TextAlign.Start,
                            style = Typography.titleMedium.copy(
                                fontWeight = FontWeight(600),
                                lineHeight = 24.sp,
                            ),
                        )
                        Text(
                            modifier = Modifier.wrapContentWidth(),
                            text = stringResource(R.string.version_label),
                            color = Gray100,
                            textAlign = TextAlign.Start,
                            style = Typography.titleMedium.copy(
                                fontWeight = FontWeight(600),
                                lineHeight = 24.sp,
                            ),
                        )
                    }
                    Image(
                        modifier = Modifier.size(24.dp),
                        painter = painterResource(R.drawable.right_arrow_icon),
                        contentDescription = "Icon right",
                    )
                }
            }
            // With the upgrade row shown, that row takes 16dp and this one 8dp. Without it, this
            // row takes the 16dp itself, so the first row always sits 16dp below the version text.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = if (Application.isPurchased) 16.dp else 8.dp)
                    .padding(horizontal = if (isTablet) 230.dp else 24.dp)
                    .background(color = Gray650, shape = RoundedCornerShape(size = 48.dp))
                    .padding(horizontal = 24.dp, vertical = 16.dp)
                    .clickable(
                        interactionSource,
                        indication = null,
                        onClick = { onItem("privacy") },
                    ),
                contentAlignment = Alignment.CenterEnd,
            ) {
                // The text fills the width and is start-aligned. Because a Box stacks its
                // children, the arrow at CenterEnd is drawn over the right end of this text's
                // area.
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.privacy_title),
                    color = Gray100,
                    textAlign = TextAlign.Start,
                    style = Typography.titleMedium.copy(
                        fontWeight = FontWeight(400),
                        lineHeight = 24.sp,
                    ),
                )
                Image(
                    modifier = Modifier.size(24.dp),
                    painter = painterResource(R.drawable.right_arrow_icon),
                    contentDescription = "Icon right",
                )
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp)
                    .padding(horizontal = if (isTablet) 230.dp else 24.dp)
                    .background(color = Gray650, shape = RoundedCornerShape(size = 48.dp))
                    .padding(horizontal = 24.dp, vertical = 16.dp)
                    .clickable(
                        interactionSource,
                        indication = null,
                        onClick = { onItem("terms") },
                    ),
                contentAlignment = Alignment.CenterEnd,
            ) {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.terms_title),
                    color = Gray100,
                    textAlign = TextAlign.Start,
                    style = Typography.titleMedium.copy(
                        fontWeight = FontWeight(400),
                        lineHeight = 24.sp,
                    ),
                )
                Image(
                    modifier = Modifier.size(24.dp),
                    painter = painterResource(R.drawable.right_arrow_icon),
                    contentDescription = "Icon right",
                )
            }
            // The manage data row is emitted only when the caller sets showManageData; otherwise
            // the support row follows the terms row directly.
            if (showManageData) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp)
                        .padding(horizontal = if (isTablet) 230.dp else 24.dp)
                        .background(color = Gray650, shape = RoundedCornerShape(size = 48.dp))
                        .padding(horizontal = 24.dp, vertical = 16.dp)
                        .clickable(
                            interactionSource,
                            indication = null,
                            onClick = { onItem("manage_data") },
                        ),
                    contentAlignment = Alignment.CenterEnd,
                ) {
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.manage_data_title),
                        color = Gray100,
                        textAlign = TextAlign.Start,
                        style = Typography.titleMedium.copy(
                            fontWeight = FontWeight(400),
                            lineHeight = 24.sp,
                        ),
                    )
                    Image(
                        modifier = Modifier.size(24.dp),
                        painter = painterResource(R.drawable.right_arrow_icon),
                        contentDescription = "Icon right",
                    )
                }
            }
            // Tapping reports "support". Both texts fill the same Box, one aligned to the start
            // and one to the end, so the title and the email share a single line instead of
            // stacking.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp)
                    .padding(horizontal = if (isTablet) 230.dp else 24.dp)
                    .background(color = Gray650, shape = RoundedCornerShape(size = 48.dp))
                    .padding(horizontal = 24.dp, vertical = 16.dp)
                    .clickable(
                        interactionSource,
                        indication = null,
                        onClick = { onItem("support") },
                    ),
                contentAlignment = Alignment.CenterEnd,
            ) {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.support_title),
                    color = Gray100,
                    textAlign = TextAlign.Start,
                    style = Typography.titleMedium.copy(
                        fontWeight = FontWeight(400),
                        lineHeight = 24.sp,
                    ),
                )
                // End alignment plus full width pushes the email to the right edge of the inner
                // padding, in the place where the other rows show an arrow.
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.support_email),
                    color = Gray100,
                    textAlign = TextAlign.End,
                    style = Typography.titleMedium.copy(
                        fontWeight = FontWeight(500),
                        lineHeight = 24.sp,
                    ),
                )
            }
            // Share and rate sit side by side, each with weight 1, so they split the width
            // equally. On a phone, the outer padding is 0, share has 24dp on both sides and rate
            // has 24dp on both sides, giving 24dp outer edges and a 48dp gap. On a tablet, the
            // outer padding is 230dp, share ends with 24dp and rate starts with 24dp, so the gap
            // stays 48dp.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(top = 30.dp)
                    .padding(horizontal = if (isTablet) 230.dp else 0.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Tapping reports "share" directly, with no dialog in between.
                Row(
                    modifier = Modifier
                        .padding(start = if (isTablet) 0.dp else 24.dp, end = 24.dp)
                        .background(color = Primary600, shape = RoundedCornerShape(size = 48.dp))
                        .padding(horizontal = 12.dp, vertical = 16.dp)
                        .weight(weight = 1f)
                        .clickable(interactionSource, indication = null, onClick = { onItem("share") }),
                    horizontalArrangement = Arrangement.Absolute.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        modifier = Modifier.size(24.dp),
                        painter = painterResource(R.drawable.share_icon),
                        contentDescription = "Icon right",
                    )
                    Text(
                        modifier = Modifier
                            .wrapContentWidth()
                            .padding(start = 8.dp),
                        text = stringResource(R.string.share_title),
                        color = Gray100,
                        textAlign = TextAlign.Start,
                        style = Typography.bodyLarge.copy(
                            fontWeight = FontWeight(500),
                            lineHeight = 32.sp,
                        ),
                    )
                }
                // Whether the rate-us dialog is currently shown
                var showRateUsDialog by remember { mutableStateOf(false) }
                // Rating requires the dialog first. Dismissing it only closes it. Submitting
                // closes it and reports "rate" for a rating above 3 only.
                if (showRateUsDialog) {
                    // The dialog is in the composition only while the flag is true; clearing the
                    // flag in either callback removes it on the next pass.
                    RateUsDialog(
                        onDismiss = { showRateUsDialog = false },
                        onRated = { rating ->
                            showRateUsDialog = false
                            if (rating > 3) onItem("rate")
                        },
                    )
                }
                // Unlike the share button, this tap calls no callback; it only sets the flag that
                // brings up the dialog above.
                Row(
                    modifier = Modifier
                        .padding(start = 24.dp, end = if (isTablet) 0.dp else 24.dp)
                        .background(color = Primary600, shape = RoundedCornerShape(size = 48.dp))
                        .padding(horizontal = 12.dp, vertical = 16.dp)
                        .weight(weight = 1f)
                        .clickable(
                            interactionSource,
                            indication = null,
                            onClick = { showRateUsDialog = true },
                        ),
                    horizontalArrangement = Arrangement.Absolute.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        modifier = Modifier.size(24.dp),
                        painter = painterResource(R.drawable.rate_icon),
                        contentDescription = "Icon Rate us",
                    )
                    // maxLines is 1 here but not on the share text, so the rate label is cut to
                    // one line when half the row is too narrow.
                    Text(
                        modifier = Modifier
                            .wrapContentWidth()
                            .padding(start = 8.dp),
                        text = stringResource(R.string.rate_title),
                        color = Gray100,
                        textAlign = TextAlign.Start,
                        maxLines = 1,
                        style = Typography.bodyLarge.copy(
                            fontWeight = FontWeight(500),
                            lineHeight = 32.sp,
                        ),
                    )
                }
            }
        }
        // The navigation bar is pinned to the parent's bottom and stretched to its width
        // constraints, with Settings marked active. Home calls onClickBack and Photo calls
        // onClickPhotos; every other item, including Settings itself, does nothing.
        BottomNavBar(
            modifier = with(scope) {
                Modifier.constrainAs(bottomLayout) {
                    bottom.linkTo(anchor = parent.bottom)
                    width = Dimension.fillToConstraints
                }
            },
            activeItem = NavBarItem.Settings,
            onItemClick = { item ->
                when (item) {
                    NavBarItem.Home -> onClickBack()
                    NavBarItem.Photo -> onClickPhotos()
                    else -> Unit
                }
            },
        )
        // Notifies the layout that the content has been recomposed
        SideEffect {
            // Runs only after the pass is applied, so an abandoned composition writes nothing.
            // Start takes the old end before end is overwritten; swapping the two lines would lose
            // the previous value. On the first pass, start gets end's initial value and end gets
            // the scope. trySend never suspends, so if the channel cannot take the signal, it is
            // dropped and its result is ignored.
            start.value = end.value
            end.value = scope
            channel.trySend(Unit)
        }
    }
}
