/*
 * Draws one selectable sound row: a check icon following isSelected, the title filling the free
 * width, and a play or pause icon following isPlaying. The composable keeps no state of its own.
 * Both icons come from the caller's flags, and taps go back through onSelect and onPlayPause.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import best.create.ringtone.maker.audio.mp3.converter.garage.R
import com.sollano.anytunzringtones.ui.theme.Gray100
import com.sollano.anytunzringtones.ui.theme.Typography

/** A bundled sound as ConstraintLayoutContent's picker lists it: its raw resource id and title. */
data class Sound(val id: Long?, val title: String?)

/** One row of that picker: the row selects the sound, the play icon previews it. */
@Composable
fun SoundUI(
    isSelected: Boolean,
    isPlaying: Boolean,
    interactionSource: MutableInteractionSource,
    soundItem: Sound?,
    onSelect: () -> Unit,
    onPlayPause: () -> Unit,
) {
    /**
     * Both clickables share the caller's interaction source and draw no indication, so a press
     * shows no ripple.
     */
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp, horizontal = 24.dp)
            .clickable(interactionSource = interactionSource, indication = null, onClick = onSelect)
    ) {
        Image(
            painter = painterResource(if (isSelected) R.drawable.def_ring_active_icon else R.drawable.def_ring_inactive_icon),
            contentDescription = "Sound checker",
            modifier = Modifier.padding(end = 16.dp)
        )
        // A null sound or a null title shows as an empty string; weight(1f) pushes the play icon
        // to the row's end.
        Text(text = soundItem?.title.orEmpty(), color = Gray100, style = Typography.bodyLarge, modifier = Modifier.weight(1f))
        // This inner clickable takes the tap before the row's own, so previewing a sound does not
        // also select it.
        Image(
            painter = painterResource(if (isPlaying) R.drawable.pause_ring_icon else R.drawable.play_ring_icon),
            contentDescription = "Play button",
            modifier = Modifier.clickable(interactionSource = interactionSource, indication = null, onClick = onPlayPause)
        )
    }
}
