/*
 * Adds one RingtoneItem row per ringtone to a lazy list. Each row formats the ringtone's size and
 * duration, decides whether it is the playing one, and binds the optional callbacks to that
 * ringtone's id, paths and title. The final row also gets trailing space.
 */
package com.sollano.anytunzringtones.ui.home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sollano.anytunzringtones.data.local.models.RingtoneModel
import com.sollano.anytunzringtones.utils.formatBytes
import com.sollano.anytunzringtones.utils.formatMicroSeconds

internal fun LazyListScope.RingtoneListContent(
    ringtones: List<RingtoneModel>,
    currentId: Int?,
    playerState: PlayerState,
    onRemove: ((Int, String, String) -> Unit)?,
    isEarned: Boolean,
    onPlayPauseClick: ((String, Int) -> Unit)?,
    onSetAsRingtoneClick: ((String, String, SetAsType) -> Unit)?,
    onEditClick: ((Int, String, String) -> Unit)?,
    onAdShow: (() -> Unit)?
) {
    items(
        items = ringtones
    ) { ringtone ->
        val name = ringtone.title ?: "Unknown"
        // A missing size or duration is formatted as zero.
        val size = formatBytes(ringtone.size ?: 0L)
        val duration = formatMicroSeconds(ringtone.duration ?: 0L)

        // isPlaying needs both a matching id and the IsPlaying state, so a null currentId marks no
        // row. Null callbacks become no-ops, and null paths or titles are passed as empty strings.
        RingtoneItem(
            title = name,
            size = size,
            duration = duration,
            isPlaying = currentId == ringtone.id && playerState == PlayerState.IsPlaying,
            onRemove = { onRemove?.invoke(ringtone.id, ringtone.contentPath ?: "", ringtone.externalPath ?: "") },
            allowSetRingtone = isEarned,
            onPlayPauseClick = { onPlayPauseClick?.invoke(ringtone.externalPath ?: "", ringtone.id) },
            onSetRingtoneClick = HomeScreenSetAsRingtone(onSetAsRingtoneClick, ringtone),
            onEditClick = { onEditClick?.invoke(ringtone.id, ringtone.externalPath ?: "", ringtone.title ?: "") },
            onAdClick = HomeScreenAdShow(onAdShow)
        )

        // Space to keep last ringtone above bottom nav
        if (ringtones.lastOrNull()?.id == ringtone.id) {
            // Rows are matched by id, so a row that shares the last row's id also gets the spacer.
            Spacer(modifier = Modifier.height(92.dp))
        }
    }
}
