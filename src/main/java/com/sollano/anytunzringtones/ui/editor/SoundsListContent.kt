/*
 * Fills a lazy list with one clickable row per title and raw sound id pair, each row followed by a
 * 1dp divider. Clicking a row stores its sound id in the shared selectedSound state, which makes
 * that row show the active icon, and restarts playback with that sound through the media player
 * manager. The selection is matched by sound id, so rows that share an id all appear selected
 * together.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import best.create.ringtone.maker.audio.mp3.converter.garage.R
import com.sollano.anytunzringtones.ui.theme.Gray100
import com.sollano.anytunzringtones.ui.theme.Gray600
import com.sollano.anytunzringtones.ui.theme.Typography
import com.sollano.anytunzringtones.utils.MediaPlayerManager

class SoundsListContent(
    private val rawData: List<Pair<String, Int>>,
    private val interactionSource: MutableInteractionSource,
    private val mediaPlayerManager: MediaPlayerManager,
    private val selectedSound: MutableIntState,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // No key is given, so items are identified by their position in rawData.
        lazyColumn.items(rawData.size) { item ->
            val (title, sound) = rawData[item]
            Row(verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 12.dp, horizontal = 24.dp)
                    .clickable(interactionSource = interactionSource, indication = null) {
                        selectedSound.intValue = sound
                        // Stops any current playback before starting the chosen raw resource.
                        mediaPlayerManager.stopPlayback()
                        mediaPlayerManager.playMp3FromRaw(sound)
                    }
            ) {
                // Reading selectedSound here makes the icon recompose when the selection changes.
                Image(
                    painter = painterResource(
                        if (sound == selectedSound.intValue) R.drawable.def_ring_active_icon
                        else R.drawable.def_ring_inactive_icon
                    ),
                    contentDescription = "Sound checker",
                    modifier = Modifier.padding(end = 16.dp)
                )
                Text(text = title, color = Gray100, style = Typography.bodyLarge)
            }
            // The divider is drawn after every item, including the last.
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(Gray600))
        }
    }

}
