/*
 * Renders the premium subscription paywall in Jetpack Compose and wires it to a Hilt-provided
 * PremiumViewModel. The first PremiumScreen overload holds the state: it starts billing once,
 * receives the weekly and yearly price strings through a listener into remembered state, and
 * passes them to the second overload. The second overload takes only values and nullable
 * callbacks, so it can be previewed without a view model. It draws a full-screen background, a
 * feature list, two price cards, a subscribe button and legal links, and reports taps back through
 * the callbacks.
 */
package com.sollano.anytunzringtones.ui.paywall

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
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
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.sollano.anytunzringtones.LocalActivity
import com.sollano.anytunzringtones.ui.settings.SettingsItemType
import com.sollano.anytunzringtones.ui.theme.AnytunzRingtonesTheme
import com.sollano.anytunzringtones.ui.theme.Black15
import com.sollano.anytunzringtones.ui.theme.Gray600
import com.sollano.anytunzringtones.ui.theme.PremInfoColor
import com.sollano.anytunzringtones.ui.theme.Primary300
import com.sollano.anytunzringtones.ui.theme.FirstGradient
import com.sollano.anytunzringtones.ui.theme.SecondGradient
import com.sollano.anytunzringtones.utils.PremiumType
import com.sollano.anytunzringtones.utils.RingtoneNavigationActions
import com.sollano.anytunzringtones.utils.TABLET_START_WIDTH
import best.create.ringtone.maker.audio.mp3.converter.garage.R

/**
 * Stateful entry point that connects the view model and navigation to the stateless PremiumScreen
 * below, passing prices down and routing every user action into the view model or navActions.
 */
@Composable
fun PremiumScreen(
    modifier: Modifier = Modifier,
    navActions: RingtoneNavigationActions,
    viewModel: PremiumViewModel = hiltViewModel()
){
    // The context goes to proceedSettingsItem, the activity to billing setup and subscribe, and
    // the lifecycle owner to the purchase-details listener.
    val context = LocalContext.current
    val activity = LocalActivity.current
    val owner = LocalLifecycleOwner.current
    // Both prices show the placeholder "0.00$" until the purchase-details listener delivers real
    // values.
    var weekSubscribe by remember { mutableStateOf("0.00$") }
    var yearSubscribe by remember { mutableStateOf("0.00$") }
    var isLoading by remember { mutableStateOf(false) }
    val isBillingInitialized = remember { mutableStateOf(false) }
    // The Unit key makes this effect run only once, when the screen enters the composition, so
    // billing is not set up again on each recomposition.
    LaunchedEffect(Unit) {
        with(viewModel){
            // Billing is initialized before the listener is registered, and this order is kept
            // inside the same with block.
            initializeBillingManager(activity)
            // The listener gets the weekly and yearly price strings, either of which may be null;
            // writing them into the remembered state triggers a recomposition with the new text.
            setPurchaseDetailsListener(owner) { week, year ->
                weekSubscribe = week ?: "0.00$"
                yearSubscribe = year ?: "0.00$"
                // This flag is set once any price callback has arrived, whether or not the prices
                // were null.
                isBillingInitialized.value = true
            }
        }
    }

    // Each callback below adapts a stateless event into a view-model or navigation call, so the
    // layout never touches the view model directly.
    PremiumScreen(
        modifier = modifier,
        weekPrice = weekSubscribe,
        yearPrice = yearSubscribe,
        isLoading = isLoading,
        onSettingsAction = { item ->
            viewModel
                .proceedSettingsItem(
                    context,
                    item
                )
        },
        onPremSelected = {
            viewModel.setSelectedPremType(it)
        },
        onSubscribe = {
            viewModel
                .subscribe(activity) {
                    // Passed to subscribe as its callback; when it runs is decided inside the view
                    // model, not here.
                    navActions.navigateToHome()
                }
        },
        onLimited = { navActions.navigateBack() }
    )
}
/**
 * Stateless paywall layout whose default prices and nullable callbacks let the previews render it
 * with no view model; every callback is called with ?.invoke, so a null callback makes its tap do
 * nothing.
 */
@Composable
fun PremiumScreen(
    modifier: Modifier = Modifier,
    weekPrice: String = "$3.99",
    yearPrice: String = "$34.99",
    isLoading: Boolean = false,
    onSettingsAction: ((SettingsItemType) -> Unit)? = null,
    onPremSelected: ((PremiumType) -> Unit)? = null,
    onSubscribe: (() -> Unit)? = null,
    onLimited: (() -> Unit)? = null,
) {
    // One interaction source is shared by all clickables here, and each uses indication = null, so
    // no ripple is drawn on any tap.
    val interactionSource = remember { MutableInteractionSource() }
    val config = LocalConfiguration.current
    val screenWidth = config.screenWidthDp
    val density = LocalDensity.current
    // The comparison is strict, so a screen exactly TABLET_START_WIDTH dp wide uses the phone
    // sizes.
    val isTablet = screenWidth > TABLET_START_WIDTH
    // Selection index for the price cards: 0 is weekly, 1 is yearly. It starts at weekly, and
    // onPremSelected fires only on a tap, not for this starting value.
    var selectedPrem by remember { mutableIntStateOf(0) }
    // The overlay is emitted before the ConstraintLayout; zIndex 9f lifts it above that later
    // sibling when the caller's layout stacks them, so it darkens and covers the paywall.
    if (isLoading) {
        Box(
            Modifier
                .fillMaxSize()
                .zIndex(9f)
                .background(Black15),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(
                color = Gray600,
                trackColor = Primary300
            )
        }
    }
    // All three children below link their top to the parent top, so they overlap: the background
    // fills the screen and the content column and close icon are drawn over it.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
    ) {
        // title holds the background image, content the text column, and close the close icon.
        val (title, content, close) = createRefs()
        // Padding is applied before size, so the 32dp phone icon (48dp on tablet) takes 57 x 82 dp
        // of layout. The clickable comes after both, so only the icon's own 32dp square responds
        // to taps.
        Image(
            painter = painterResource(R.drawable.close_dialog_icon),
            contentDescription = "Close icon",
            modifier = Modifier
                .constrainAs(close) { top.linkTo(parent.top) }
                .zIndex(2f)
                .padding(
                    start = 25.dp,
                    top = 50.dp
                )
                .size(if (isTablet) 48.dp else 32.dp)
                .clickable(interactionSource = interactionSource, indication = null) {
                    // Closing the paywall maps to onLimited, which the stateful overload turns
                    // into a back navigation.
                    onLimited?.invoke()
                },
        )
        Box(
            modifier = Modifier
                .constrainAs(title) { top.linkTo(parent.top) }
                .fillMaxWidth(),
            contentAlignment = Alignment.TopCenter
        ) {
            // Crop scaling fills the whole screen without distortion and trims whichever edge
            // overflows; tablets get a separate drawable.
            Image(
                painter = painterResource(if (isTablet) R.drawable.tablet_paywall_bg else R.drawable.paywall_bg),
                contentDescription = "",
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize()
            )
        }
        // The content column has no width constraint or end link, so its width comes from its
        // widest child.
        Column(
            modifier = Modifier
                .constrainAs(content) { top.linkTo(parent.top) }
                .padding(vertical = 14.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.prem_label),
                    color = Color.White,
                    fontSize = if (isTablet) 64.sp else 32.sp,
                    fontWeight = FontWeight(800),
                    fontFamily = FontFamily(Font(R.font.onest_semi_bold)),
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 14.dp)
                )
                // wrapContentWidth sizes this block to its widest feature row, and the outer
                // column then centers the block as a whole while the rows inside stay
                // left-aligned.
                Column(Modifier.wrapContentWidth()) {
                    Row(Modifier.wrapContentSize(), verticalAlignment = Alignment.CenterVertically) {
                        Image(
                            painter = painterResource(R.drawable.ads_icon),
                            contentDescription = ""
                        )
                        Text(
                            text = stringResource(R.string.remove_ads_label),
                            color = Color.White,
                            fontSize = if (isTablet) 32.sp else 16.sp,
                            fontWeight = FontWeight(700),
                            fontFamily = FontFamily(Font(R.font.sf_pro_bold)),
                            textAlign = TextAlign.Center,
                            modifier = Modifier.padding(start = 8.dp)
                        )
                    }
                    // Each later feature row adds top spacing of 8dp on phones and 18dp on
                    // tablets; the first row has none.
                    Row(Modifier.wrapContentHeight().padding(top = if (isTablet) 18.dp else 8.dp), verticalAlignment = Alignment.CenterVertically) {
                        Image(
                            painter = painterResource(R.drawable.unlim_ringtone_icon),
                            contentDescription = ""
                        )
                        Text(
                            text = stringResource(R.string.unlim_ringtones_label),
                            color = Color.White,
                            fontSize = if (isTablet) 32.sp else 16.sp,
                            fontWeight = FontWeight(700),
                            fontFamily = FontFamily(Font(R.font.sf_pro_bold)),
                            textAlign = TextAlign.Center,
                            modifier = Modifier.padding(start = 8.dp)
                        )
                    }
                    Row(Modifier.wrapContentHeight().padding(top = if (isTablet) 18.dp else 8.dp), verticalAlignment = Alignment.CenterVertically) {
                        Image(
                            painter = painterResource(R.drawable.photos_icon),
                            contentDescription = ""
                        )
                        Text(
                            text = stringResource(R.string.photos_label),
                            color = Color.White,
                            fontSize = if (isTablet) 32.sp else 16.sp,
                            fontWeight = FontWeight(700),
                            fontFamily = FontFamily(Font(R.font.sf_pro_bold)),
                            textAlign = TextAlign.Center,
                            modifier = Modifier.padding(start = 8.dp)
                        )
                    }
                }
            }
            // The two cards split this row equally through weight(1f) after the 25dp side padding.
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 25.dp)
                    .padding(top = if (isTablet) 28.dp else 12.dp),
                horizontalArrangement = Arrangement.Center
            ) {
                // Height of the week card, shared with the year card
                var cardHeight by remember { mutableStateOf(200.dp) }
                ConstraintLayout(
                    modifier = Modifier
                        .weight(1f)
                        .clickable(interactionSource = interactionSource, indication = null) {
                            // Tapping updates the local highlight first, then reports Weekly to
                            // the caller.
                            selectedPrem = 0
                            onPremSelected?.invoke(PremiumType.Weekly)
                        }
                ) {
                    val price = createRef()
                    // Highlighted cards use white text and the other card uses PremInfoColor.
                    Text(
                        text = weekPrice,
                        color = if (selectedPrem == 0) Color.White else PremInfoColor,
                        fontSize = 22.sp,
                        fontWeight = FontWeight(700),
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .constrainAs(price) { centerTo(parent) }
                            .onSizeChanged { cardHeight = with(density) { it.height.toDp() } }
                    )
                }
                // The yearly card mirrors the weekly one but takes its height from cardHeight
                // instead of measuring itself, so both cards end up as tall as the weekly price
                // text.
                ConstraintLayout(
                    modifier = Modifier
                        .weight(1f)
                        .clickable(interactionSource = interactionSource, indication = null) {
                            // Index 1 marks yearly as selected, and Yearly is reported to the
                            // caller.
                            selectedPrem = 1
                            onPremSelected?.invoke(PremiumType.Yearly)
                        }
                ) {
                    val price = createRef()
                    Text(
                        text = yearPrice,
                        color = if (selectedPrem == 1) Color.White else PremInfoColor,
                        fontSize = if (isTablet) 33.sp else 22.sp,
                        fontWeight = FontWeight(700),
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .constrainAs(price) { centerTo(parent) }
                            .height(cardHeight)
                    )
                }
            }
            // The info row below the cards follows the selection: index 0 shows the week icon and
            // the no-payment label, and any other value shows the year icon and label.
            Row(
                Modifier
                    .wrapContentHeight()
                    .padding(top = 10.dp)
                    .padding(horizontal = 30.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(if (selectedPrem == 0) R.drawable.week_info_icon else R.drawable.year_info_icon),
                    contentDescription = ""
                )
                Text(
                    text = stringResource(if (selectedPrem == 0) R.string.no_payment_label else R.string.for_one_year_label),
                    color = PremInfoColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight(500),
                    fontFamily = FontFamily(Font(R.font.sf_pro_bold)),
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(start = 8.dp)
                )
            }
            // The background gets a pill shape from the 100dp corner radius and a gradient that
            // runs from SecondGradient to FirstGradient.
            Row(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .background(
                        brush = Brush.linearGradient(
                            listOf(
                                SecondGradient,
                                FirstGradient
                            )
                        ),
                        shape = RoundedCornerShape(100.dp)
                    )
                    .clickable(interactionSource = interactionSource, indication = null) {
                        // Subscribing does not pass selectedPrem along; the selected plan only
                        // reaches the caller through the earlier onPremSelected calls.
                        onSubscribe?.invoke()
                    }
                    .zIndex(9f),
                verticalAlignment = Alignment.CenterVertically
            ){
                // Horizontal padding is split between the label start (44dp) and the arrow box end
                // (44dp), giving the pill symmetric insets.
                Text(
                    text = stringResource(R.string.subscribe_label),
                    color = Color.White,
                    fontSize = if (isTablet) 33.sp else 22.sp,
                    fontWeight = FontWeight(700),
                    fontFamily = FontFamily(Font(R.font.onest_semi_bold)),
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .padding(vertical = 12.dp)
                        .padding(start = 44.dp)
                )
                // The arrow box is a fixed 32dp square (48dp on tablet) with the icon centered, so
                // the button keeps its width whatever the icon size is.
                Box(
                    modifier = Modifier
                        .padding(start = 24.dp, end = 44.dp)
                        .size(if (isTablet) 48.dp else 32.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(R.drawable.subscribe_btn_icon),
                        contentDescription = "Arrow icon"
                    )
                }
            }
            // Line height equals font size, so lines sit tightly, and text longer than three lines
            // is cut off.
            Text(
                text = stringResource(R.string.cancel_anytime_info),
                color = PremInfoColor,
                fontSize = if (isTablet) 18.sp else 12.sp,
                fontWeight = FontWeight(500),
                fontFamily = FontFamily(Font(R.font.sf_pro_bold)),
                textAlign = TextAlign.Center,
                lineHeight = if (isTablet) 18.sp else 12.sp,
                maxLines = 3,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = if (isTablet) 79.dp else 25.dp)
                    .padding(top = if (isTablet) 28.dp else 8.dp)
            )
            // Terms and Privacy each take half the row through weight(1f), so each link's tap area
            // covers its half of the width, not only its text.
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(top = if (isTablet) 28.dp else 8.dp, bottom = 32.dp)
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.Center
            ){
                Text(
                    text = stringResource(R.string.terms_prem_title),
                    color = PremInfoColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight(600),
                    fontFamily = FontFamily(Font(R.font.sf_pro)),
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .weight(1f)
                        .clickable(interactionSource = interactionSource, indication = null) {
                            // Taps are reported as SettingsItemType values; the stateful overload
                            // forwards them to proceedSettingsItem with the context.
                            onSettingsAction?.invoke(SettingsItemType.Terms)
                        }
                )
                Text(
                    text = stringResource(R.string.privacy_prem_title),
                    color = PremInfoColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight(600),
                    fontFamily = FontFamily(Font(R.font.sf_pro)),
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .weight(1f)
                        .clickable(interactionSource = interactionSource, indication = null) {
                            onSettingsAction?.invoke(SettingsItemType.Privacy)
                        }
                )
            }
        }
    }
}

/**
 * Preview of the stateless layout with its default prices "$3.99" and "$34.99" and no-op
 * callbacks.
 */
@Preview
@Composable
fun PremiumScreenPreview(){
    AnytunzRingtonesTheme {
        PremiumScreen(
            onSettingsAction = {},
            onPremSelected = {},
            onSubscribe = {},
            onLimited = {}
        )
    }
}
/**
 * Renders the same call as the phone preview; the tablet layout is chosen only when the preview's
 * configured screen width exceeds TABLET_START_WIDTH.
 */
@Preview
@Composable
fun TabletPremiumScreenPreview(){
    AnytunzRingtonesTheme {
        PremiumScreen(
            onSettingsAction = {},
            onPremSelected = {},
            onSubscribe = {},
            onLimited = {}
        )
    }
}
