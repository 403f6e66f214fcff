/*
 * Renders the settings screen in two layers: a stateful entry that reads state from a
 * Hilt-provided HomeViewModel and wires navigation, and a stateless layout overload that takes
 * only optional callbacks and a flag. The view model's showProgressBar and isConsentFormAvailable
 * flows are collected as Compose state, so each emission recomposes the screen; the consent flag
 * decides whether the manage-data row is shown. Row taps travel as a SettingsItemType through
 * onItem into viewModel.proceedSettingsItem, while the premium card and the bottom bar's Home and
 * Photo items go to RingtoneNavigationActions. Rating is the one item that passes through
 * RateUsDialog first, and it is forwarded only for a rating above 3. The previews call the
 * stateless overload with no callbacks, which works because every tap uses a null-safe invoke.
 */
package com.sollano.anytunzringtones.ui.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.compose.runtime.collectAsState
import com.sollano.anytunzringtones.Application
import com.sollano.anytunzringtones.LocalActivity
import com.sollano.anytunzringtones.NavBarItem
import com.sollano.anytunzringtones.ui.home.BottomNavBar
import com.sollano.anytunzringtones.ui.home.HomeViewModel
import com.sollano.anytunzringtones.ui.theme.AnytunzRingtonesTheme
import com.sollano.anytunzringtones.ui.theme.BackgroundAppColor
import com.sollano.anytunzringtones.ui.theme.Gray100
import com.sollano.anytunzringtones.ui.theme.Gray200
import com.sollano.anytunzringtones.ui.theme.Gray300
import com.sollano.anytunzringtones.ui.theme.Gray650
import com.sollano.anytunzringtones.ui.theme.Primary600
import com.sollano.anytunzringtones.ui.theme.ProLabelFirstGradient
import com.sollano.anytunzringtones.ui.theme.ProLabelSecondGradient
import com.sollano.anytunzringtones.ui.theme.Typography
import com.sollano.anytunzringtones.utils.RingtoneNavigationActions
import com.sollano.anytunzringtones.utils.TABLET_START_WIDTH
import best.create.ringtone.maker.audio.mp3.converter.garage.R

/**
 * Stateful entry point: gathers context, activity, lifecycle owner and view model state, starts
 * the two effects, then delegates all drawing to the stateless overload and overlays a progress
 * spinner on top of it.
 */
@Composable
fun SettingsScreen(
    modifier: Modifier,
    navActions: RingtoneNavigationActions,
    viewModel: HomeViewModel = hiltViewModel()
) {
    // Captured during composition so the onItem lambda can hand it to proceedSettingsItem together
    // with the tapped item.
    val context = LocalContext.current
    // The activity is forwarded to collectManageDataEvents, which runs in the lifecycle scope.
    val activity = LocalActivity.current
    // Collected as state, so each new value of the flow recomposes this function and toggles the
    // spinner below.
    val showProgressBar by viewModel.showProgressBar.collectAsState()
    // Used as the key of the second effect, so that effect restarts only if the lifecycle owner
    // itself changes.
    val lifeCycleOwner = LocalLifecycleOwner.current
    val isConsentFormAvailable by viewModel.isConsentFormAvailable.collectAsState()
    // The key is the current flag value, so the check runs once on first composition and again
    // each time the flag changes, e.g. a change from false to true launches one more
    // checkConsentFormAvailable call.
    LaunchedEffect(isConsentFormAvailable) {
        viewModel.checkConsentFormAvailable()
    }
    // Runs again each time the screen reaches the STARTED state.
    LaunchedEffect(lifeCycleOwner) {
        // The block is cancelled when the lifecycle drops below STARTED and relaunched on the next
        // start. collectManageDataEvents runs in that repeating scope, so its collection stops while
        // the screen is not visible.
        lifeCycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collectManageDataEvents(viewModel, activity)
        }
    }
    // The centered Box draws the settings content first and the spinner after it, so the spinner
    // sits on top, in the middle of the screen.
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Maps each callback of the stateless layout to a navigation action or a view model call;
        // only onItem reaches the view model, while back, photos and premium go to navActions.
        SettingsScreen(modifier = modifier,
            onClickBack = {
                navActions.navigateBack()
            },
            onClickPhotos = {
                navActions.navigateToPhotos()
            },
            onItem = {
                viewModel.proceedSettingsItem(context, it)
            },
            onPrem = {
                navActions.navigateToPremium()
            },
            showManageData = isConsentFormAvailable)

        // Shown only while the view model reports work in progress; the 30dp indicator takes no
        // input, so the rows underneath can still receive taps.
        if (showProgressBar) {
            CircularProgressIndicator(
                modifier = Modifier.height(30.dp).width(30.dp),
                color = MaterialTheme.colorScheme.primary,
                strokeWidth = 4.dp
            )
        }
    }

}

/**
 * Stateless layout. Every callback defaults to null and is called with ?.invoke, so a caller that
 * leaves one out gets a row that does nothing when tapped. Only showManageData is required.
 */
@Composable
fun SettingsScreen(
    modifier: Modifier = Modifier,
    onClickBack: (() -> Unit)? = null,
    onClickPhotos: (() -> Unit)? = null,
    onItem: ((SettingsItemType) -> Unit)? = null,
    onPrem: (() -> Unit)? = null,
    showManageData: Boolean
) {
    val configuration = LocalConfiguration.current
    // Height threshold for the logo: a 700dp tall screen gives true and a 100dp logo, an 800dp
    // screen gives false and a 134dp logo.
    val isSmallHeightScreen = configuration.screenHeightDp.dp < 740.dp
    // Strictly greater than the constant, so a width exactly equal to TABLET_START_WIDTH still
    // counts as a phone; tablets get 230dp side margins on the rows instead of 24dp.
    val isTablet = configuration.screenWidthDp > TABLET_START_WIDTH

    // Remembered so the scroll position survives recomposition, e.g. when the spinner or the
    // consent flag changes.
    val scrollState = rememberScrollState()
    // The constraint layout pins the title to the top and the bottom bar to the bottom, and
    // stretches the scrolling content between them.
    ConstraintLayout(
        modifier = modifier
            .fillMaxSize()
            .background(BackgroundAppColor)
            .padding(top = 16.dp)
    ) {
        // The three references must each be bound through constrainAs below; content is linked to
        // both title and bottomBar.
        val (title, content, bottomBar) = createRefs()
        // One interaction source shared by all clickable rows, without ripple indication
        val interactionSource = remember { MutableInteractionSource() }
        val label = stringResource(R.string.settings_title)

        Text(
            text = label,
            modifier = Modifier
                .padding(start = 8.dp)
                .constrainAs(title) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                },
            color = Gray200,
            style = Typography.titleLarge
        )
        // fillToConstraints sizes the column to the gap between the title's bottom and the bar's
        // top, and verticalScroll comes after it, so content taller than that gap scrolls instead
        // of running under the bar. Center arrangement only matters when the content is shorter
        // than the gap.
        Column(
            modifier = modifier
                .constrainAs(content) {
                    top.linkTo(title.bottom)
                    bottom.linkTo(bottomBar.top)
                    height = Dimension.fillToConstraints
                }
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // The logo height is the only size that depends on the screen height check.
            Image(
                painter = painterResource(id = R.drawable.settings_logo),
                contentDescription = "App logo",
                modifier = Modifier
                    .fillMaxWidth()
                    .height(if (isSmallHeightScreen) 100.dp else 134.dp)
            )
            Text(
                text = stringResource(R.string.app_name),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                color = Gray100,
                style = Typography.titleLarge.copy(fontSize = 20.sp, fontWeight = FontWeight(600)),
                textAlign = TextAlign.Center
            )
            Text(
                text = "Version 1.12.0",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                color = Gray300,
                style = Typography.bodyLarge.copy(fontWeight = FontWeight(500)),
                textAlign = TextAlign.Center
            )
            // Pro entry
            if(!Application.isPurchased) {
                // Premium card, shown only while Application.isPurchased is false. Modifier order
                // matters: the two outer paddings set the margins, the background fills the pill
                // inside them, the inner padding sets the 24dp by 14dp spacing, and the clickable
                // comes last, so only the area inside that inner padding reacts to taps.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp)
                        .padding(horizontal = (if (isTablet) 230 else 24).dp)
                        .background(Gray650, RoundedCornerShape(48.dp))
                        .padding(horizontal = 24.dp, vertical = 14.dp)
                        .clickable(interactionSource = interactionSource, indication = null) {
                            onPrem?.invoke()
                        }, contentAlignment = Alignment.CenterEnd
                ) {
                    // The Box aligns its children to CenterEnd so the arrow sits at the right;
                    // this Row overrides that with CenterStart to keep the badge and label on the
                    // left.
                    Row(
                        modifier = Modifier.align(Alignment.CenterStart),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // The gradient background sits between the end padding and the inner
                        // padding, so the gradient pill wraps the text plus 8dp by 4dp, and the
                        // 8dp end padding stays outside it as a gap before the next label.
                        Text(
                            text = stringResource(R.string.pro_label),
                            modifier = Modifier
                                .wrapContentWidth()
                                .padding(end = 8.dp)
                                .background(
                                    Brush.linearGradient(listOf(ProLabelFirstGradient, ProLabelSecondGradient)),
                                    RoundedCornerShape(8.dp)
                                )
                                .padding(horizontal = 8.dp, vertical = 4.dp),
                            color = Color.Black,
                            style = Typography.titleMedium.copy(
                                fontWeight = FontWeight(600),
                                lineHeight = 24.sp
                            ),
                            textAlign = TextAlign.Start
                        )
                        Text(
                            text = stringResource(R.string.version_label),
                            modifier = Modifier.wrapContentWidth(),
                            color = Gray100,
                            style = Typography.titleMedium.copy(
                                fontWeight = FontWeight(600),
                                lineHeight = 24.sp
                            ),
                            textAlign = TextAlign.Start
                        )
                    }
                    // Takes the Box's CenterEnd alignment, so it lands at the right edge of the
                    // pill.
                    Image(
                        painter = painterResource(id = R.drawable.right_arrow_icon),
                        contentDescription = "Icon right",
                        modifier = Modifier.size(24.dp)
                    )
                }
            }
            // Privacy row. Its top gap depends on the premium card: when purchased the card is
            // absent and this row is first, so it gets the card's 16dp gap under the version text;
            // otherwise it gets 8dp like the rows that follow.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = if (Application.isPurchased) 16.dp else 8.dp)
                    .padding(horizontal = (if (isTablet) 230 else 24).dp)
                    .background(Gray650, RoundedCornerShape(48.dp))
                    .padding(horizontal = 24.dp, vertical = 16.dp)
                    .clickable(interactionSource = interactionSource, indication = null) {
                        onItem?.invoke(SettingsItemType.Privacy)
                    }, contentAlignment = Alignment.CenterEnd
            ) {
                // The text fills the width and the arrow is drawn after it at CenterEnd, so the
                // two overlap at the right edge; a long localized title can run beneath the arrow.
                Text(
                    text = stringResource(R.string.privacy_title),
                    modifier = Modifier
                        .fillMaxWidth(),
                    color = Gray100,
                    style = Typography.titleMedium.copy(
                        fontWeight = FontWeight(400),
                        lineHeight = 24.sp
                    ),
                    textAlign = TextAlign.Start
                )
                Image(
                    painter = painterResource(id = R.drawable.right_arrow_icon),
                    contentDescription = "Icon right",
                    modifier = Modifier.size(24.dp)
                )
            }
            // Same pill layout as the privacy row, sending Terms when tapped.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp)
                    .padding(horizontal = if (isTablet) 230.dp else 24.dp)
                    .background(Gray650, RoundedCornerShape(48.dp))
                    .padding(horizontal = 24.dp, vertical = 16.dp)
                    .clickable(interactionSource = interactionSource, indication = null) {
                        onItem?.invoke(SettingsItemType.Terms)
                    }, contentAlignment = Alignment.CenterEnd
            ) {
                Text(
                    text = stringResource(R.string.terms_title),
                    modifier = Modifier
                        .fillMaxWidth(),
                    color = Gray100,
                    style = Typography.titleMedium.copy(
                        fontWeight = FontWeight(400),
                        lineHeight = 24.sp
                    ),
                    textAlign = TextAlign.Start
                )
                Image(
                    painter = painterResource(id = R.drawable.right_arrow_icon),
                    contentDescription = "Icon right",
                    modifier = Modifier.size(24.dp)
                )
            }
            // Driven by the consent flag from the view model; when false the row is not composed
            // and the support row follows terms directly with its usual 8dp gap.
            if (showManageData) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp)
                        .padding(horizontal = if (isTablet) 230.dp else 24.dp)
                        .background(Gray650, RoundedCornerShape(48.dp))
                        .padding(horizontal = 24.dp, vertical = 16.dp)
                        .clickable(interactionSource = interactionSource, indication = null) {
                            onItem?.invoke(SettingsItemType.ManageData)
                        }, contentAlignment = Alignment.CenterEnd
                ) {
                    Text(
                        text = stringResource(R.string.manage_data_title),
                        modifier = Modifier
                            .fillMaxWidth(),
                        color = Gray100,
                        style = Typography.titleMedium.copy(
                            fontWeight = FontWeight(400),
                            lineHeight = 24.sp
                        ),
                        textAlign = TextAlign.Start
                    )
                    Image(
                        painter = painterResource(id = R.drawable.right_arrow_icon),
                        contentDescription = "Icon right",
                        modifier = Modifier.size(24.dp)
                    )
                }
            }
            // Support row has no arrow: two full-width texts share the Box, one start-aligned
            // title and one end-aligned support address, so they overlap if both are long.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp)
                    .padding(horizontal = if (isTablet) 230.dp else 24.dp)
                    .background(Gray650, RoundedCornerShape(48.dp))
                    .padding(horizontal = 24.dp, vertical = 16.dp)
                    .clickable(interactionSource = interactionSource, indication = null) {
                        onItem?.invoke(SettingsItemType.Support)
                    }, contentAlignment = Alignment.CenterEnd
            ) {
                Text(
                    text = stringResource(R.string.support_title),
                    modifier = Modifier
                        .fillMaxWidth(),
                    color = Gray100,
                    style = Typography.titleMedium.copy(
                        fontWeight = FontWeight(400),
                        lineHeight = 24.sp
                    ),
                    textAlign = TextAlign.Start
                )
                Text(
                    text = stringResource(R.string.support_email),
                    modifier = Modifier
                        .fillMaxWidth(),
                    color = Gray100,
                    style = Typography.titleMedium.copy(
                        fontWeight = FontWeight(500),
                        lineHeight = 24.sp
                    ),
                    textAlign = TextAlign.End
                )
            }
            // Button row. On tablets the 230dp margin lives on this Row and the buttons drop their
            // outer padding; on phones this Row has no margin and each button adds 24dp on its
            // outer side.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(top = 30.dp)
                    .padding(horizontal = (if (isTablet) 230 else 0).dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f) on both buttons splits the remaining width equally. On a phone the
                // padding is 24dp left of Share, 24dp between the buttons (Share's end plus Rate's
                // start = 48dp total) and 24dp right of Rate.
                Row(
                    modifier = Modifier
                        .padding(start = if (isTablet) 0.dp else 24.dp, end = 24.dp)
                        .background(Primary600, RoundedCornerShape(48.dp))
                        .padding(horizontal = 12.dp, vertical = 16.dp)
                        .weight(1f)
                        .clickable(interactionSource = interactionSource, indication = null) {
                            onItem?.invoke(SettingsItemType.Share)
                        },
                    horizontalArrangement = Arrangement.Absolute.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The share icon is given the same description text as the row arrows.
                    Image(
                        painter = painterResource(id = R.drawable.share_icon),
                        contentDescription = "Icon right",
                        modifier = Modifier.size(24.dp)
                    )
                    Text(
                        text = stringResource(R.string.share_title),
                        modifier = Modifier
                            .wrapContentWidth()
                            .padding(start = 8.dp),
                        color = Gray100,
                        style = Typography.bodyLarge.copy(
                            fontWeight = FontWeight(500),
                            lineHeight = 32.sp
                        ),
                        textAlign = TextAlign.Start
                    )
                }
                // Dialog visibility lives in local remembered state rather than in the view model,
                // so it starts false and resets whenever this composable leaves composition.
                var showRateDialog by remember { mutableStateOf(false) }
                if (showRateDialog) {
                    // Both callbacks close the dialog first. A rating of 4 or 5 then forwards Rate
                    // to onItem, while 3 or lower only closes it.
                    RateUsDialog(
                        onDismiss = {
                            showRateDialog = false
                        },
                        onRated = {
                            showRateDialog = false
                            if (it > 3) onItem?.invoke(SettingsItemType.Rate)
                        }
                    )
                }
                // Mirror of the Share button's padding, so on tablets Rate loses its outer end
                // padding instead of its start padding.
                Row(
                    modifier = Modifier
                        .padding(start = 24.dp, end = if (isTablet) 0.dp else 24.dp)
                        .background(Primary600, RoundedCornerShape(48.dp))
                        .padding(horizontal = 12.dp, vertical = 16.dp)
                        .weight(1f)
                        .clickable(interactionSource = interactionSource, indication = null) {
                            // This tap only opens the dialog. Rate reaches onItem solely through
                            // the dialog's onRated.
                            showRateDialog = true
                        },
                    horizontalArrangement = Arrangement.Absolute.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.rate_icon),
                        contentDescription = "Icon Rate us",
                        modifier = Modifier.size(24.dp)
                    )
                    // maxLines keeps the label on one line, so a long translation cannot make this
                    // button taller than Share.
                    Text(
                        text = stringResource(R.string.rate_title),
                        modifier = Modifier
                            .wrapContentWidth()
                            .padding(start = 8.dp),
                        color = Gray100,
                        style = Typography.bodyLarge.copy(
                            fontWeight = FontWeight(500),
                            lineHeight = 32.sp
                        ),
                        textAlign = TextAlign.Start,
                        maxLines = 1
                    )
                }
            }

        }
        // Only bound to the parent's bottom, with no start or end links. Settings is passed as the
        // active item, and only Home and Photo are handled; any other item, including Settings
        // itself, is ignored.
        BottomNavBar(
            modifier = Modifier
                .constrainAs(bottomBar) {
                    bottom.linkTo(parent.bottom)
                },
            activeItem = NavBarItem.Settings,
            onItemClick = {
                when (it) {
                    // Home is mapped to onClickBack, which the stateful entry turns into
                    // navigateBack rather than a navigation to a home route.
                    NavBarItem.Home -> onClickBack?.invoke()
                    NavBarItem.Photo -> onClickPhotos?.invoke()
                    else -> Unit
                }
            }
        )

    }
}

/**
 * Renders the stateless layout on a tablet device profile, so the 230dp margin branch shows if
 * that width exceeds TABLET_START_WIDTH; no callbacks are passed, so taps do nothing.
 */
@Preview(name = "Tablet Portrait", device = Devices.TABLET)
@Composable
private fun TabletPortraitPreview() {
    AnytunzRingtonesTheme {
        // showManageData is true, so the preview includes the manage-data row that depends on the
        // consent flag at runtime.
        SettingsScreen(Modifier, showManageData = true)
    }
}

/**
 * Default phone preview of the same layout, also with the manage-data row forced on and no
 * callbacks.
 */
@Preview
@Composable
private fun PortraitPreview() {
    AnytunzRingtonesTheme {
        SettingsScreen(Modifier, showManageData = true)
    }
}

/**
 * Sets the screen height to 800dp, which is above the 740dp threshold, so this preview shows the
 * 134dp logo rather than the 100dp one.
 */
@Preview(
    name = "Galaxy A54 Portrait",
    widthDp = 360,
    heightDp = 800,
    showBackground = true
)
@Composable
private fun GalaxyA54PortraitPreview() {
    // Wrapped in the app theme, as the other previews are, so MaterialTheme values used inside
    // resolve as they do in the running app.
    AnytunzRingtonesTheme {
        SettingsScreen(Modifier, showManageData = true)
    }
}
