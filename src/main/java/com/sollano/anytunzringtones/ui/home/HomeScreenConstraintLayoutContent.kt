/*
 * Builds the home screen's children inside a ConstraintLayout scope: a title, a column that shows
 * either an empty-state view or the ringtone list with an optional rate-us dialog, a gradient
 * create button, and the bottom navigation bar. Every input is fixed at construction, and invoke()
 * is the composable that emits the layout. Each invoke first writes the content tracker and
 * composition source, then resets the scope before creating fresh references. Only after all
 * children exist does it register a SideEffect that hands the scope, the start and end states and
 * the channel to HomeScreenConstraintSetCapture. The file-level suppression lets Kotlin accept
 * references to declarations it would otherwise reject as not visible from this module.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.sollano.anytunzringtones.ui.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import best.create.ringtone.maker.audio.mp3.converter.garage.R

import com.sollano.anytunzringtones.NavBarItem
import com.sollano.anytunzringtones.data.local.models.RingtoneModel
import com.sollano.anytunzringtones.ui.settings.RateUsDialog
import com.sollano.anytunzringtones.ui.theme.FirstGradient
import com.sollano.anytunzringtones.ui.theme.Gray200
import com.sollano.anytunzringtones.ui.theme.SecondGradient
import com.sollano.anytunzringtones.ui.theme.Typography

import kotlinx.coroutines.channels.Channel

/**
 * Holds every value and callback the home content needs, so invoke() takes no arguments and a
 * caller can pass the whole instance where a composable lambda is expected.
 */
internal class HomeScreenConstraintLayoutContent(
    private val contentTracker: MutableState<Any>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val modifier: Modifier,
    private val onCreateClick: () -> Unit,
    private val onClickSettings: () -> Unit,
    private val onClickPhotos: () -> Unit,
    private val ringtoneList: List<RingtoneModel>?,
    private val onCancelRateUs: () -> Unit,
    private val onRateUs: (Any?) -> Unit,
    private val isRateUsNeeded: (() -> Boolean)?,
    private val currentId: Int?,
    private val playerState: PlayerState,
    private val onRemove: (Any?, Any?, Any?) -> Unit,
    private val isEarned: Boolean,
    private val onPlayPauseClick: (Any?, Any?) -> Unit,
    private val onSetAsRingtoneClick: (Any?, Any?, Any?) -> Unit,
    private val onEditClick: (Any?, Any?, Any?) -> Unit,
    private val onAdShow: () -> Unit,
) {

    @Composable
    operator fun invoke() {
        // Written on every composition, before any child is emitted.
        contentTracker.value = Unit
        // Only Unknown is replaced, so a source that something else has already set is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears what the previous pass left in the scope so the createRefs call below starts
        // fresh rather than adding to older references.
        scope.reset()
        with(scope) {
            // The destructuring order fixes the refs as title, list column, create button and nav
            // bar, and the constrainAs calls below depend on that order.
            val (titleRef, ringtoneRef, createNewBackgroundRef, bottomNavBgRef) = scope.createRefs()

            // title bar
            Text(
                text = stringResource(id = R.string.home_title),
                modifier = Modifier
                    .padding(start = 8.dp)
                    .constrainAs(titleRef, HomeScreenEdgesConstraint),
                color = Gray200,
                style = Typography.titleLarge
            )

            // measured animation width
            val lottieWidth = remember { mutableStateOf(260.dp) }
            // Read here so the position listener can convert the measured pixel width to dp. The
            // listener is rebuilt only when density changes.
            val localDensity = LocalDensity.current

            // List
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = modifier
                    .constrainAs(ringtoneRef, remember(titleRef) { HomeScreenTitleConstraint(titleRef) })
                    .onGloballyPositioned(
                        remember(localDensity) { HomeScreenLottieWidth(localDensity, lottieWidth) }
                    )
            ) {
                // A null list is not "empty", so it takes the else branch, where the let below
                // draws nothing. An empty list gets the measured width, which is 260.dp until the
                // first layout pass.
                if (ringtoneList?.isEmpty() == true)
                    EmptyRingtones(lottieWidth.value)
                else {
                    // The remember has no keys, so isRateUsNeeded is asked once each time this
                    // branch enters composition, and a null callback means no dialog. If the list
                    // becomes empty and later fills again, the branch re-enters composition and
                    // asks again.
                    var showRateUsDialog = remember {
                        mutableStateOf(isRateUsNeeded?.invoke() ?: false)
                    }
                    if (showRateUsDialog.value)
                        RateUsDialog(
                            onDismiss = remember(onCancelRateUs) {
                                // Keyed on the callback, so a new onCancelRateUs rebuilds the
                                // handler, and the same showRateUsDialog state is reused.
                                HomeScreenRateCancel(onCancelRateUs, showRateUsDialog)
                            },
                            onRated = remember(onRateUs) {
                                // Gets the same state object as the cancel handler.
                                HomeScreenRateUs(onRateUs, showRateUsDialog)
                            }
                        )

                    // A null list draws nothing here, even though a null list still reaches this
                    // branch.
                    ringtoneList?.let {
                        // The content lambda is remembered against all nine values it captures. A
                        // change to any one of them builds a new lambda, and otherwise LazyColumn
                        // receives the same instance.
                        LazyColumn(
                            content = remember(
                                it,
                                currentId,
                                playerState,
                                onRemove,
                                isEarned,
                                onPlayPauseClick,
                                onSetAsRingtoneClick,
                                onEditClick,
                                onAdShow
                            ) {
                                { RingtoneListContent(
                                    it,
                                    currentId,
                                    playerState,
                                    onRemove,
                                    isEarned,
                                    onPlayPauseClick,
                                    onSetAsRingtoneClick,
                                    onEditClick,
                                    onAdShow
                                ) }
                            }
                        )
                    }
                }
            }

            // Create new button
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .constrainAs(
                        createNewBackgroundRef,
                        NavBarConstraints(bottomNavBgRef)
                    )
                    .padding(vertical = 32.dp)
                    .background(
                        brush = Brush.horizontalGradient(
                            listOf(
                                SecondGradient,
                                FirstGradient
                            )
                        ),
                        shape = RoundedCornerShape(48.dp)
                    )
                    .padding(vertical = 15.dp, horizontal = 26.dp)
                    .clickable { onCreateClick() }
            ) {

                // Draws the icon and then the label. In the Row's modifier chain, the 32 dp
                // padding comes before the gradient, so it sits outside it, and the 15 dp by 26 dp
                // padding sits inside it. Because clickable comes last in the chain, only the area
                // within that inner padding responds to taps.
                Image(
                    painter = painterResource(id = R.drawable.ringtone_add_icon),
                    contentDescription = "Add new ringtone icon"
                )
                // The 8 dp start padding separates the label from the icon.
                Text(
                    text = stringResource(id = R.string.create_title),
                    modifier = Modifier.padding(start = 8.dp),
                    color = Color.White,
                    style = Typography.titleLarge
                )
            }

            // bottom nav bar
            BottomNavBar(
                modifier = Modifier.constrainAs(bottomNavBgRef, BottomConstraint()),
                NavBarItem.Home,
                NavBarClickHandler(
                        onClickSettings, onClickPhotos
                    )
            )
        }

        // The capture object is rebuilt only when scope or channel changes. start and end are
        // passed but are not keys. SideEffect runs it after each successful composition, once
        // every child above has been given its constraints through scope.
        SideEffect(remember(scope, channel) { HomeScreenConstraintSetCapture(scope, start, end, channel) })
    }
}
