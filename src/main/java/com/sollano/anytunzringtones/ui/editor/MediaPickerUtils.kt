/*
 * Builds two Compose modal bottom sheets for picking audio. MediaPickerDialog registers two
 * activity-result launchers, one GetContent launcher and one that starts an ACTION_OPEN_DOCUMENT
 * intent, and passes both into BottomSheet; that sheet's "Gallery" and "Select Files" rows launch
 * them, and any Uri that comes back is handed to onMediaSelected. The "Sounds" row closes that
 * sheet and calls onSoundClick. SoundsBottomSheet shows bundled raw resources in a horizontal row,
 * plays a sound when it is tapped, highlights the current pick, and on "Select" stops playback and
 * reports the resource id with its display name. The launchers are created by composable calls, so
 * they are set up during composition and only triggered from click handlers.
 */
package com.sollano.anytunzringtones.ui.editor

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import best.create.ringtone.maker.audio.mp3.converter.garage.R
import com.sollano.anytunzringtones.ui.theme.AnytunzRingtonesTheme
import com.sollano.anytunzringtones.ui.theme.Gray650
import com.sollano.anytunzringtones.utils.MediaPlayerManager

/**
 * Shows the source choices but never reads picker results: the launchers are owned by the caller,
 * so their results arrive in the callbacks given when they were registered. Only the Sounds row
 * calls onDismiss itself, so tapping Gallery or Select Files leaves the sheet open while the
 * picker runs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheet(
    galleryLauncher: ActivityResultLauncher<String>,
    filePickerLauncher: ActivityResultLauncher<Intent>,
    onSoundClick: () -> Unit,
    onDismiss: () -> Unit
) {
    // The sheet state is remembered, so the open or closed position survives recomposition instead
    // of being reset on every pass.
    val state = rememberModalBottomSheetState()
    ModalBottomSheet(
        modifier = Modifier.fillMaxWidth(),
        onDismissRequest = onDismiss,
        sheetState = state,
        containerColor = Gray650,
        dragHandle = { BottomSheetDefaults.DragHandle() },
    ) {
        ConstraintLayout(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Destructuring createRefs gives five references, and each child below is constrained
            // by exactly one of them.
            val (text, gallery, files, sound, space) = createRefs()
            Text(
                text = "Select Audio From",
                modifier = Modifier
                    .constrainAs(text) {
                        top.linkTo(parent.top, 15.dp)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .padding(horizontal = 15.dp), style = TextStyle(
                    color = Color.White,
                    fontWeight = FontWeight.W600,
                    fontSize = 17.sp
                )
            )

            Text(
                modifier = Modifier
                    .constrainAs(gallery) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(text.bottom, 20.dp)
                    }
                    .clickable(onClick = {
                        galleryLauncher.launch("audio/*")
                    }), text = "Gallery", style = TextStyle(
                    color = Color.LightGray,
                    fontWeight = FontWeight.W500,
                    fontSize = 16.sp
                )
            )
            // This divider is transparent, so it only works as a 12dp spacer that the Select Files
            // row is anchored below.
            Divider(
                thickness = 12.dp,
                color = Color.Transparent,
                modifier = Modifier.constrainAs(space) {
                    top.linkTo(gallery.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
            )
            Text(
                modifier = Modifier
                    .constrainAs(files) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(space.bottom, 15.dp)
                    }
                    .clickable(onClick = {
                        // Let the system document picker choose any openable audio file
                        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                            type = "audio/*"
                            addCategory(Intent.CATEGORY_OPENABLE)
                        }
                        filePickerLauncher.launch(intent)
                    }),
                text = "Select Files", style = TextStyle(
                    color = Color.LightGray,
                    fontWeight = FontWeight.W500,
                    fontSize = 16.sp
                )
            )
            // Padding comes before clickable, so the 20dp bottom padding is outside the tappable
            // area. onDismiss runs before onSoundClick, so this sheet is asked to close before the
            // caller reacts to the Sounds choice.
            Text(
                modifier = Modifier
                    .constrainAs(sound) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(files.bottom, margin = 20.dp)
                    }
                    .padding(bottom = 20.dp)
                    .clickable(onClick = {
                        onDismiss.invoke()
                        onSoundClick.invoke()
                    }),
                text = "Sounds", style = TextStyle(
                    color = Color.LightGray,
                    fontWeight = FontWeight.W500,
                    fontSize = 16.sp
                )
            )
        }
    }
}
/**
 * Creates both launchers here and binds their results to onMediaSelected, then hands only the
 * launchers to BottomSheet, which triggers them without seeing what they return.
 */
@Composable
fun MediaPickerDialog(
    onMediaSelected: (Uri) -> Unit,
    onSoundClick: () -> Unit,
    onDismiss: () -> Unit
) {
    // GetContent gives a null Uri when the user backs out, and the let then skips onMediaSelected.
    val galleryLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            uri?.let(onMediaSelected)
        }

    // Only RESULT_OK is accepted, so a cancelled picker is ignored. The Uri is read from the
    // returned intent's data, and a missing intent or a missing Uri also skips the callback.
    val filePickerLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                activityResult.data?.data?.let(onMediaSelected)
            }
        }

    BottomSheet(galleryLauncher, filePickerLauncher, onSoundClick, onDismiss)
}

/**
 * Preview of the source sheet; its launchers and callbacks have empty result handlers, so nothing
 * chosen is used.
 */
@Preview(showBackground = true)
@Composable
private fun PortraitPreview() {
    AnytunzRingtonesTheme {
        BottomSheet(
            galleryLauncher = rememberLauncherForActivityResult(
                contract = ActivityResultContracts.GetContent(),
                onResult = {}),
            onDismiss = {},
            filePickerLauncher =
            rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ -> },
            onSoundClick = {})
    }
}

/**
 * Each list entry pairs a display name with a raw resource id, and that id is what is played and
 * reported. When onSoundSelected is null, Select still stops playback and dismisses but reports
 * nothing.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SoundsBottomSheet(
    list: List<Pair<String, Int>> = listOf(),
    onDismiss: () -> Unit,
    onSoundSelected: ((Int, String) -> Unit)? = null,
) {
    val context = LocalContext.current
    // All playback goes through this manager: a tap on a tile plays a sound, and both dismissal
    // paths call stopPlayback.
    val mediaPlayerManager = MediaPlayerManager(context)
    val sheetState = rememberModalBottomSheetState()
    // The selection starts at R.raw.calm before any tap. Pressing Select at once therefore reports
    // that id, with a name only if calm appears in the list, otherwise with an empty name.
    var selectedRawResId by remember { mutableIntStateOf(R.raw.calm) }
    // Dismissing by dragging or tapping outside stops playback first, so a playing sound does not
    // outlast the sheet.
    ModalBottomSheet(
        onDismissRequest = {
            mediaPlayerManager.stopPlayback()
            onDismiss()
        },
        sheetState = sheetState,
        containerColor = Gray650,
        dragHandle = { BottomSheetDefaults.DragHandle() },
    ) {
        ConstraintLayout(
            modifier = Modifier.fillMaxWidth()
        ) {
            val (limitText, soundList, divider, space, select) = createRefs()
            val state = rememberLazyListState()

            Text(
                text = "*Maximum Limit: 3sec - 3min",
                modifier = Modifier
                    .constrainAs(limitText) {
                        top.linkTo(parent.top, margin = 15.dp)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .fillMaxWidth(), style = TextStyle(
                    color = Color.Red,
                    fontWeight = FontWeight.W400,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
            )

            // Scrolls horizontally with 32dp padding at both ends and 14dp between tiles; the top
            // padding adds to the 20dp constraint margin below the limit text.
            LazyRow(modifier = Modifier
                .constrainAs(soundList) {
                    top.linkTo(limitText.bottom, 20.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .fillMaxWidth()
                .padding(top = 10.dp), state = state, contentPadding = PaddingValues(
                start = 32.dp, end = 32.dp
            ), horizontalArrangement = Arrangement.spacedBy(14.dp)) {
                // Each entry becomes a 145×160dp tile that shows its name in the top-left corner.
                items(list) { it ->
                    Box(modifier = Modifier
                        .height(160.dp)
                        .width(145.dp)
                        .clickable {
                            // The selection is stored before playback starts, so the label colours
                            // update on the next recomposition. Tapping the same tile again plays
                            // it again.
                            selectedRawResId = it.second
                            mediaPlayerManager.playMp3FromRaw(selectedRawResId)
                        }
                        .padding(bottom = 5.dp), contentAlignment = Alignment.Center) {
                        Text(
                            modifier = Modifier.align(Alignment.TopStart).padding(top = 15.dp, start = 6.dp),
                            text = it.first,
                            style = TextStyle(
                                color = if (selectedRawResId == it.second) Color.Red else Color.White,
                                fontWeight = FontWeight.W600,
                                fontSize = 16.sp
                            )
                        )
                    }
                }
            }

            // A transparent 24dp divider used only as a gap between the sound row and the visible
            // rule below it.
            Divider(
                thickness = 24.dp,
                modifier = Modifier.constrainAs(space) {
                    top.linkTo(soundList.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }, color = Color.Transparent
            )

            Divider(
                thickness = 0.5.dp,
                color = Color.Gray,
                modifier = Modifier.constrainAs(divider) {
                    top.linkTo(space.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
            )

            Text(
                modifier = Modifier
                    .constrainAs(select) {
                        top.linkTo(divider.bottom, margin = 15.dp)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .padding(bottom = 20.dp)
                    .clickable {
                        // Playback stops before the result is reported, so a caller that starts
                        // its own playback of the chosen sound does not overlap with the preview.
                        mediaPlayerManager.stopPlayback()
                        // Looks up the name by id and takes the first match. With entries ("A" to
                        // 5) and ("B" to 5) and a selection of 5, the name is "A"; with no match
                        // it is "".
                        val name = list.firstOrNull { sound -> sound.second == selectedRawResId }?.first ?: ""
                        onSoundSelected?.invoke(selectedRawResId, name)
                        // onDismiss runs after the callback, so the caller gets the selection
                        // before it is asked to close the sheet.
                        onDismiss()
                    },
                text = "Select", style = TextStyle(
                    color = Color.LightGray,
                    fontWeight = FontWeight.W500,
                    fontSize = 16.sp
                )
            )
        }

    }
}

/**
 * Preview with four sample sounds. onSoundSelected keeps its null default here, so Select only
 * stops playback and calls the empty dismiss.
 */
@Preview(showBackground = true)
@Composable
private fun SoundsSheetPortraitPreview() {
    val list = listOf(
        "Arctic" to R.raw.arctic,
        "2D Game" to R.raw.two_d_game,
        "Calm" to R.raw.calm,
        "Bunny" to R.raw.bunny
    )
    AnytunzRingtonesTheme {
        SoundsBottomSheet(list, {})
    }
}
