/*
 * Lays out a sound-picker sheet inside a ConstraintLayout scope, with a title and cancel and save
 * texts along the top and a lazy list of sounds below the title. Every constraint block and click
 * handler comes from a helper call that receives the references or values it needs. The same
 * selectedSound state and mediaPlayerManager go to the save action and the list content, so the
 * save action sees whatever value the state holds when it is clicked.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import best.create.ringtone.maker.audio.mp3.converter.garage.R
import com.sollano.anytunzringtones.ui.theme.Gray100
import com.sollano.anytunzringtones.ui.theme.Gray200
import com.sollano.anytunzringtones.ui.theme.Primary300
import com.sollano.anytunzringtones.ui.theme.Typography
import com.sollano.anytunzringtones.utils.MediaPlayerManager

/**
 * Content of the sounds bottom sheet: a title, cancel and save actions, and the list of sounds.
 */
@Composable
private fun ConstraintLayoutScope.SoundsConstraintContent(
    rawData: List<Pair<String, Int>>,
    mediaPlayerManager: MediaPlayerManager,
    onDismiss: () -> Unit,
    onSelect: (Int, String) -> Unit,
    selectedSound: MutableIntState
) {
    // All four references are created before any child, because the title's constraints point at
    // cancelRef and the list's constraints point at titleRef.
    val (titleRef, cancelRef, saveRef, listRef) = createRefs()
    // Remembering the interaction source keeps one instance across recompositions for the list
    // content.
    val mutableInteractionSource = remember { MutableInteractionSource() }

    // The title is placed relative to the cancel text rather than to the parent.
    Text(
        modifier = Modifier.constrainAs(
            ref = titleRef,
            constrainBlock = SoundsSheetCloseButtonConstraints(closeBtn = cancelRef)
        ),
        text = stringResource(id = R.string.select_sound_title),
        style = Typography.titleLarge,
        color = Gray200
    )
    // Because padding comes before clickable, the 16dp start inset sits outside the tappable area.
    Text(
        modifier = Modifier
            .constrainAs(
                ref = cancelRef,
                constrainBlock = SoundsSheetTopStartConstraints
            )
            .padding(start = 16.dp)
            .clickable(
                enabled = true,
                onClick = SoundsSheetDismissAction(
                    mediaPlayerManager = mediaPlayerManager,
                    onDismiss = onDismiss
                ),
                onClickLabel = null,
                role = null
            ),
        text = stringResource(id = R.string.cancel_title),
        style = Typography.bodyLarge.copy(fontWeight = FontWeight.Medium),
        color = Gray100
    )

    // onSelect takes an Int and a String, the same two types as each rawData pair.
    Text(
        modifier = Modifier
            .constrainAs(
                ref = saveRef,
                constrainBlock = SoundsSheetTopEndConstraints
            )
            .padding(end = 16.dp)
            .clickable(
                enabled = true,
                onClick = SoundsSheetSelectAction(
                    mediaPlayerManager = mediaPlayerManager,
                    onSelect = onSelect,
                    rawData = rawData,
                    selectedSound = selectedSound
                ),
                onClickLabel = null,
                role = null
            ),
        text = stringResource(id = R.string.save_title),
        style = Typography.bodyLarge.copy(fontWeight = FontWeight.SemiBold),
        color = Primary300
    )

    // The two padding calls add up, giving 24dp of space on top and 48dp below the list.
    LazyColumn(
        modifier = Modifier
            .constrainAs(
                ref = listRef,
                constrainBlock = ListBelowTitleConstraints(title = titleRef)
            )
            .padding(vertical = 24.dp)
            .padding(bottom = 24.dp),
        content = SoundsListContent(
            rawData = rawData,
            interactionSource = mutableInteractionSource,
            mediaPlayerManager = mediaPlayerManager,
            selectedSound = selectedSound
        )
    )
}
