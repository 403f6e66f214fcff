package com.sollano.anytunzringtones.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.Image
import androidx.constraintlayout.compose.ConstraintLayout
import best.create.ringtone.maker.audio.mp3.converter.garage.R
import com.sollano.anytunzringtones.NavBarItem
import com.sollano.anytunzringtones.data.local.models.RingtoneModel
import com.sollano.anytunzringtones.ui.settings.RateUsDialog
import com.sollano.anytunzringtones.ui.theme.BackgroundAppColor
import com.sollano.anytunzringtones.ui.theme.FirstGradient
import com.sollano.anytunzringtones.ui.theme.Gray200
import com.sollano.anytunzringtones.ui.theme.SecondGradient
import com.sollano.anytunzringtones.ui.theme.Typography

/**
 * Home screen: title, the ringtone list (or an empty state), an optional rate-us dialog,
 * the "create" button and the bottom navigation bar.
 */
@Composable
fun HomeScreen(
    modifier: Modifier = Modifier,
    playerState: PlayerState = PlayerState.IsIdle,
    currentId: Int? = null,
    isEarned: Boolean = false,
    ringtoneList: List<RingtoneModel>? = null,
    onCreateClick: (() -> Unit)? = null,
    isRateUsNeeded: (() -> Boolean)? = null,
    onSetAsRingtoneClick: ((String, String, SetAsType) -> Unit)? = null,
    onEditClick: ((Int, String, String) -> Unit)? = null,
    onPlayPauseClick: ((String, Int) -> Unit)? = null,
    onRateUs: ((Int) -> Unit)? = null,
    onAdShow: (() -> Unit)? = null,
    onCancelRateUs: (() -> Unit)? = null,
    onClickSettings: (() -> Unit)? = null,
    onClickPhotos: (() -> Unit)? = null,
    onRemove: ((Int, String, String) -> Unit)? = null
) {
    ConstraintLayout(
        modifier = modifier
            .fillMaxSize()
            .background(color = BackgroundAppColor)
            .padding(top = 16.dp)
    ) {
        val (textTitle, recyclerView, button, bottomNavigationView) = createRefs()
        val localDensity = LocalDensity.current
        var widthDp by remember {
            mutableStateOf(260.dp)
        }
        Text(
            modifier = Modifier
                .padding(start = 8.dp)
                .constrainAs(ref = textTitle, constrainBlock = {
                    top.linkTo(anchor = parent.top)
                    start.linkTo(anchor = parent.start, margin = 8.dp)
                }),
            text = stringResource(id = R.string.home_title),
            color = Gray200,
            style = Typography.titleLarge
        )
        Column(modifier = modifier
            .constrainAs(ref = recyclerView, constrainBlock = {
                top.linkTo(anchor = textTitle.bottom)
                linkTo(start = parent.start, end = parent.end, bias = 0f)
            })
            .onGloballyPositioned {
                // Records the list column's measured width so the empty state can size itself to
                // it. Until the first layout pass it stays at the 260 dp default, and every width
                // change triggers a recomposition with the new value.
                widthDp = with(localDensity) { it.size.width.toDp() }
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {

            // Only a non-null empty list shows the empty state. A null list falls through to the
            // else branch, where the rate-us dialog may still appear but no list is drawn.
            if (ringtoneList != null && ringtoneList.isEmpty()) {
                EmptyRingtones(widthDp)
            } else {
                // Whether to prompt for a rating is decided once, on first composition
                var showRateUs by remember {
                    // A null callback counts as "not needed". The remembered value lives only
                    // while this branch stays composed. If the list becomes empty and then
                    // non-empty again, the state is dropped and the callback is asked again.
                    mutableStateOf(isRateUsNeeded?.invoke() ?: false)
                }
                if (showRateUs) {
                    // Both dismissing and rating close the dialog locally after notifying the
                    // caller, so it never reappears during this composition.
                    RateUsDialog(
                        dismissClick = {
                            onCancelRateUs?.invoke()
                            showRateUs = false
                        },
                        rateClick = { rating ->
                            onRateUs?.invoke(rating)
                            showRateUs = false
                        }
                    )
                }
                ringtoneList?.let { ringtones ->
                    LazyColumn {
                        // The list position is passed along with each ringtone, so item content
                        // can depend on where it appears.
                        itemsIndexed(ringtones) { index, ringtone ->
                            HomeRingtoneItem(
                                ringtone = ringtone,
                                index = index,
                                currentId = currentId,
                                playerState = playerState,
                                isEarned = isEarned,
                                onRemove = onRemove,
                                onPlayPauseClick = onPlayPauseClick,
                                onSetAsRingtoneClick = onSetAsRingtoneClick,
                                onEditClick = onEditClick,
                                onAdShow = onAdShow
                            )
                        }
                    }
                }
            }
        }
        // Modifier order matters here. The first padding sits outside the gradient and spaces the
        // button from the nav bar. The second padding insets the icon and label inside the rounded
        // gradient.
        Row(
            modifier = Modifier
                .constrainAs(ref = button, constrainBlock = {
                    linkTo(start = parent.start, end = parent.end)
                    bottom.linkTo(bottomNavigationView.top)
                })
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
                .padding(horizontal = 26.dp, vertical = 15.dp)
                .clickable(
                    onClick = { onCreateClick?.invoke() }
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                painter = painterResource(id = R.drawable.ringtone_add_icon),
                contentDescription = "Add new ringtone icon",
            )

            Text(
                text = stringResource(id = R.string.create_title),
                modifier = Modifier
                    .padding(start = 8.dp),
                color = Color.White,
                style = Typography.titleLarge
            )
        }


        // The create button is anchored to the top of this bar, so the bar's height decides how
        // high the button sits.
        BottomNavBar(
            modifier = Modifier
                .constrainAs(ref = bottomNavigationView, constrainBlock = {
                    linkTo(start = parent.start, end = parent.end)
                    bottom.linkTo(parent.bottom)
                }),
            item = NavBarItem.Home
        ) { navItem ->
            when (navItem) {
                // Only Settings and Photos are forwarded. Selecting Home, or any other item, does
                // nothing because this screen is already Home.
                NavBarItem.Settings -> onClickSettings?.invoke()
                NavBarItem.Photos -> onClickPhotos?.invoke()
                else -> Unit
            }
        }

    }
}
