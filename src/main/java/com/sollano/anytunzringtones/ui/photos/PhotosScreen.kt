/*
 * Shows the photo gallery screen: a category row, a two-column grid of photo links and the bottom
 * navigation bar, with downloads gated behind a purchase or a rewarded ad. The first PhotosScreen
 * holds the dialog and ad state and passes plain callbacks to the second, which owns the category
 * and grid state and draws the layout. A grid tap flows up through onClickItem. For users without
 * a purchase it opens the unlock dialog and stores the tapped URL, and a later earned reward
 * downloads that stored URL. CategorySelectorView reports the chosen category id back, which
 * re-runs the effect that refills the grid.
 */
package com.sollano.anytunzringtones.ui.photos

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import com.sollano.anytunzringtones.Application
import com.sollano.anytunzringtones.LocalActivity
import com.sollano.anytunzringtones.NavBarItem
import com.sollano.anytunzringtones.ui.dialogue.UnlockPhotoDialogue
import com.sollano.anytunzringtones.ui.home.BottomNavBar
import com.sollano.anytunzringtones.ui.theme.AnytunzRingtonesTheme
import com.sollano.anytunzringtones.ui.theme.BackgroundAppColor
import com.sollano.anytunzringtones.ui.theme.Gray200
import com.sollano.anytunzringtones.ui.theme.Typography
import com.sollano.anytunzringtones.utils.AdsViewModel
import com.sollano.anytunzringtones.utils.RingtoneNavigationActions
import com.sollano.anytunzringtones.utils.TABLET_START_WIDTH
import com.sollano.anytunzringtones.utils.getPhotosData
import best.create.ringtone.maker.audio.mp3.converter.garage.R
import dev.chrisbanes.haze.HazeState
import kotlinx.coroutines.launch

/**
 * Stateful entry point wired to navigation and the two view models. isAdLoading, showUnlockDialog
 * and selectedPhotoUrl live here so both the item-click path and the dialog callbacks can read and
 * reset them.
 */
@Composable
fun PhotosScreen(
    modifier: Modifier,
    navActions: RingtoneNavigationActions,
    photosViewModel: PhotosViewModel = hiltViewModel(),
    adsViewModel: AdsViewModel = hiltViewModel(),
) {

    // The rewarded ad is shown against this activity.
    val activity = LocalActivity.current

    val context = LocalContext.current
    // Drives the dialog's loading indicator. Each download callback, an ad dismissal and a cancel
    // set it back to false.
    val isAdLoading = remember { mutableStateOf(false) }
    val showUnlockDialog = remember { mutableStateOf(false) }
    // Keeps the URL tapped before the unlock dialog opened, because the reward callback fires
    // later and carries no item of its own. It stays null until a tap without a purchase sets it.
    val selectedPhotoUrl = remember { mutableStateOf<String?>(null) }
    val coroutineScope = rememberCoroutineScope()

    // Start preloading the rewarded ad on first composition.
    LaunchedEffect(Unit) {
        // Keyed on Unit, so it runs when the screen enters composition and not on each
        // recomposition.
        adsViewModel.loadRewardedAd()
    }

    PhotosScreen(
        modifier = modifier,
        onClickBack = { navActions.navigateBack() },
        onClickItem = { url ->
            if (!Application.isPurchased) {
                // Without a purchase the tap only opens the dialog and records the URL, and the
                // download waits for onEarned.
                showUnlockDialog.value = true
                selectedPhotoUrl.value = url
            } else {
                // Purchased users skip the dialog and download directly. Both outcomes clear the
                // same flags the dialog path uses.
                photosViewModel.downloadToGallery(
                    context = context,
                    path = url,
                    onFinish = {
                        isAdLoading.value = false
                        showUnlockDialog.value = false
                    },
                    onError = {
                        isAdLoading.value = false
                        showUnlockDialog.value = false
                    }
                )
            }
        },
        onClickInfo = { Toast.makeText(context, "Instructions", Toast.LENGTH_SHORT).show() },
        onClickSettings = { navActions.navigateToSettings() },
    )

    // The dialog is composed only while this flag is set, so any callback that clears it also
    // removes the dialog.
    if (showUnlockDialog.value) {
        // Watching an ad sets loading first, then downloads selectedPhotoUrl only once the reward
        // is earned. A dismissal without a reward just clears loading and keeps the dialog up for
        // another try.
        UnlockPhotoDialogue(
            onPurchase = {
                showUnlockDialog.value = false
                navActions.navigateToPremium(false)
            },
            onWatchAd = {
                isAdLoading.value = true
                adsViewModel.showRewardedVideoForPhotos(
                    activity = activity,
                    onEarned = {
                        photosViewModel.downloadToGallery(
                            context = context,
                            path = selectedPhotoUrl.value,
                            onFinish = {
                                isAdLoading.value = false
                                showUnlockDialog.value = false
                            },
                            onError = {
                                isAdLoading.value = false
                                showUnlockDialog.value = false
                            }
                        )
                    },
                    onDismissed = {
                        isAdLoading.value = false
                        // Dialog stays open
                    },
                    onAdNotAvailable = {
                        coroutineScope.launch {
                            // This path does not clear isAdLoading itself. The flag is handed to
                            // the helper, which is launched in the screen's coroutine scope.
                            showAdUnavailableMessage(context, isAdLoading)
                        }
                    },
                    onNoInternet = {
                        coroutineScope.launch {
                            // Same pattern as the unavailable-ad case, with the flag passed on
                            // rather than reset here.
                            showNoInternetMessage(context, isAdLoading)
                        }
                    }
                )
            },
            loading = isAdLoading.value,
            onCancel = {
                isAdLoading.value = false
                showUnlockDialog.value = false
            }
        )
    }
}

/**
 * Stateless layout in which every callback is optional and called with ?.invoke, so previews can
 * render it with nothing wired.
 */
@Composable
fun PhotosScreen(
    modifier: Modifier = Modifier,
    onClickBack: (() -> Unit)? = null,
    onClickItem: ((String) -> Unit)? = null,
    onClickInfo: (() -> Unit)? = null,
    onClickSettings: (() -> Unit)? = null,
) {

    val context = LocalContext.current
    // Only a width strictly above TABLET_START_WIDTH counts as a tablet. A width equal to it gets
    // the phone layout.
    val isTablet = LocalConfiguration.current.screenWidthDp > TABLET_START_WIDTH
    val listState = rememberLazyGridState()
    val source = remember { MutableInteractionSource() }
    val hazeState = remember { HazeState() }
    // Read once from getPhotosData and never written again in this file, so as an effect key it
    // only matters at the start.
    val photosData = remember { mutableStateOf(getPhotosData(context)) }
    // The category id is a position in photosData, and 0 selects the first category. An empty
    // photosData leaves the grid empty.
    val selectedCategoryId = remember { mutableLongStateOf(0L) }
    // Starts empty, so the first frame shows an empty grid until the effect below fills it.
    val photosList = remember { mutableStateOf<List<String>>(emptyList()) }

    // Re-runs whenever the data or the selected category changes. It swaps in the shuffled grid
    // contents, then scrolls back to the top so a new category never opens mid-list.
    LaunchedEffect(photosData.value, selectedCategoryId.longValue) {
        // With selectedCategoryId 2 and three categories, getOrNull(2) yields the third category's
        // photos. An id of 5, or a null photos list, gives an empty grid instead of throwing. The
        // list is shuffled on each run, so the order changes each time the category changes.
        photosList.value =
            photosData.value.getOrNull(selectedCategoryId.longValue.toInt())?.photos.orEmpty().shuffled()
        listState.animateScrollToItem(0)
    }

    ConstraintLayout(
        modifier
            .fillMaxSize()
            .background(BackgroundAppColor)
            .padding(top = 16.dp)
    ) {
        val (title, subtitle, categories, nav) = createRefs()
        Text(
            text = stringResource(R.string.photo_title),
            color = Gray200,
            style = Typography.titleLarge,
            modifier = Modifier
                .padding(top = 12.dp)
                .constrainAs(title, TitleConstraints)
        )
        Column(
            modifier = Modifier
                .padding(top = 24.dp)
                .constrainAs(subtitle, SubtitleConstraints(title)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Pairs each category name, or an empty label when it is null, with its position, so
            // the id matches the index the effect passes to getOrNull. For categories A and B this
            // gives (A, 0) and (B, 1).
            val list = photosData.value.map { item ->
                (item.category ?: "") to photosData.value.indexOf(item).toLong()
            }
            CategorySelectorView(
                modifier = Modifier,
                itemsToDraw = list,
                onItemSelected = { id -> selectedCategoryId.longValue = id },
            )
        }
        // The grid uses two columns at every width. isTablet only reaches the cell content.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier
                .constrainAs(categories, TabsConstraints(subtitle, nav))
                .fillMaxWidth()
                .padding(horizontal = 22.dp)
                .padding(top = 20.dp),
            state = listState,
            content = {
                PhotosGridContent(
                    photosListState = photosList,
                    context = context,
                    hazeState = hazeState,
                    isTablet = isTablet,
                    interactionSource = source,
                    onClickItem = { onClickItem?.invoke(it) },
                )
            }
        )
        // Marks Photo as the active tab. Settings and back taps are routed through
        // NavBarItemClickHandler.
        BottomNavBar(
            activeItem = NavBarItem.Photo,
            onItemClick = NavBarItemClickHandler(onClickSettings, onClickBack),
            modifier = Modifier.constrainAs(nav, BottomToParentBottom)
        )
    }

}

/**
 * Horizontal row of category labels that keeps its own highlighted index and reports the tapped
 * pair's id. The highlight is an index into itemsToDraw while the callback gets the id, and the
 * two agree here because PhotosScreen uses positions as ids.
 */
@Composable
fun CategorySelectorView(
    modifier: Modifier = Modifier,
    itemsToDraw: List<Pair<String, Long>>,
    initialSelectedItem: Int = 0,
    onItemSelected: ((Long) -> Unit)? = null,
) {

    // Remembered without a key, so a new initialSelectedItem or list after the first composition
    // does not move the highlight. The default 0 matches the parent's starting category id of 0.
    var selectedItem by remember { mutableIntStateOf(initialSelectedItem) }
    // All labels share one source and pass indication as null, so taps show no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    val isTablet = LocalConfiguration.current.screenWidthDp > TABLET_START_WIDTH

    ConstraintLayout(modifier.fillMaxWidth()) {
        val (row) = createRefs()
        Column(
            modifier = Modifier
                .constrainAs(row) { top.linkTo(parent.top) }
                .fillMaxWidth()
        ) {
            // On tablets the labels are centred with 16dp padding. Phones start at the left edge
            // with 8dp padding.
            LazyRow(
                modifier = modifier
                    .wrapContentHeight()
                    .fillMaxWidth(),
                horizontalArrangement = if (isTablet) Arrangement.Center else Arrangement.Start,
            ) {
                items(itemsToDraw.size) { index ->
                    val (name, id) = itemsToDraw[index]
                    Text(
                        text = name,
                        color = if (selectedItem == index) Color.White else Gray200,
                        modifier = Modifier
                            .padding(horizontal = if (isTablet) 16.dp else 8.dp)
                            .clickable(interactionSource = interactionSource, indication = null) {
                                // The highlight updates locally before the parent is told, so the
                                // new colour appears even when onItemSelected is null.
                                selectedItem = index
                                onItemSelected?.invoke(id)
                            }
                    )
                }
            }
        }
    }
}

@DevicePreviews
@Composable
private fun PortraitPreview() {
    // Wraps the preview in the app theme so its colours and typography match the running app.
    AnytunzRingtonesTheme {
        ComposableSingletons.portraitPreviewContent()
    }
}

@Tablets
@Composable
private fun TabletPortraitPreview() {
    // Same theming as the portrait preview, under the Tablets preview configuration.
    AnytunzRingtonesTheme {
        ComposableSingletons.tabletPortraitPreviewContent()
    }
}
