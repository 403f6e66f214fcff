package com.sollano.anytunzringtones.ui.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import best.create.ringtone.maker.audio.mp3.converter.garage.R
import com.sollano.anytunzringtones.Application
import com.sollano.anytunzringtones.NavBarItem
import com.sollano.anytunzringtones.localActivity
import com.sollano.anytunzringtones.ui.theme.Gray200
import com.sollano.anytunzringtones.ui.theme.Gray600
import com.sollano.anytunzringtones.ui.theme.typography

// Bottom navigation bar with Home, Photo and Settings items; a tap on an item other than
// the active one counts toward the interstitial ad and is then reported to onItemClick.
@Composable
fun BottomNavBar(modifier: Modifier, activeItem: NavBarItem, onItemClick: ((NavBarItem) -> Unit)? = null){
    // All three items share one interaction source, and indication = null means taps show no
    // ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // Screens wider than 790 dp use the tablet layout. Items wrap their content and are centred,
    // instead of each taking a third of the row through weight(1f).
    val isTablet = LocalConfiguration.current.screenWidthDp > 790
    val activity = localActivity.current
    // Only a tap on an item other than activeItem counts toward the interstitial ad and reaches
    // onItemClick, so re-tapping the current tab does nothing. The counter is incremented before
    // the callback runs.
    val onClick : (NavBarItem)->Unit = {
        if(it!=activeItem) {
            Application.interstitialAdManager.incrementCounter(activity)
            onItemClick?.invoke(it)
        }
    }
    // The row fills the width only on tablets. In the phone layout, any width must come from the
    // caller's modifier.
    Row(
        modifier = modifier
            .then(if (isTablet) Modifier.fillMaxWidth() else Modifier)
            .background(Gray600)
            .padding(top = 12.dp, bottom = 32.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // On tablets the 55 dp paddings (end here, both sides on Photo, start on Settings) add up
        // to 110 dp between neighbouring items.
        Column(
            modifier = Modifier
                .then(if (isTablet) Modifier.wrapContentWidth().padding(end = 55.dp) else Modifier.weight(1f))
                .clickable(interactionSource = interactionSource, indication = null, onClick = {onClick(NavBarItem.Home)}),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(if (activeItem == NavBarItem.Home)R.drawable.home_active_icon else R.drawable.home_inactive_icon),
                contentDescription = "Ringtone icon"
            )
            Text(text = stringResource(R.string.home_title), modifier = Modifier.padding(top = 7.dp), color = Gray200, style = typography.labelSmall)
        }
        Column(
            modifier = Modifier
                .then(if (isTablet) Modifier.wrapContentWidth().padding(horizontal = 55.dp) else Modifier.weight(1f))
                .clickable(interactionSource = interactionSource, indication = null, onClick = {onClick(NavBarItem.Photo)}),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(if (activeItem == NavBarItem.Photo)R.drawable.photo_active_icon else R.drawable.photo_inactive_icon),
                contentDescription = "Photo icon"
            )
            Text(text = stringResource(R.string.photo_title), modifier = Modifier.padding(top = 3.dp), color = Gray200, style = typography.labelSmall)
        }
        Column(
            modifier = Modifier
                .then(if (isTablet) Modifier.wrapContentWidth().padding(start = 55.dp) else Modifier.weight(1f))
                .clickable(interactionSource = interactionSource, indication = null, onClick = {onClick(NavBarItem.Settings)}),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(if (activeItem == NavBarItem.Settings)R.drawable.settings_active_icon else R.drawable.settings_inactive_icon),
                contentDescription = "Settings icon"
            )
            Text(text = stringResource(R.string.settings_title), modifier = Modifier.padding(top = 3.dp), color = Gray200, style = typography.labelSmall)
        }
    }
}
