/*
 * Renders an "import from" bottom sheet inside a ConstraintLayout: a title, a close icon, and a
 * column of three clickable rows for sounds, gallery and documents. The class holds the layout
 * scope and the callbacks, and Content places the children on that scope's refs using remembered
 * constraint objects. Content samples the scope's helper hash before resetting it and again after
 * all children are constrained, and reports a difference through a side effect. The two launchers
 * are wrapped in remembered click actions that the gallery and document rows invoke, while close
 * and sounds call their callbacks directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.sollano.anytunzringtones.ui.editor

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import best.create.ringtone.maker.audio.mp3.converter.garage.R
import com.sollano.anytunzringtones.ui.theme.Gray100
import com.sollano.anytunzringtones.ui.theme.Gray200
import com.sollano.anytunzringtones.ui.theme.Typography

/**
 * Bundles the layout scope, tracker and callbacks so Content takes no parameters; the scope must
 * be the one the enclosing ConstraintLayout measures, since refs and constraints are registered on
 * it.
 */
private class BottomSheetConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onDismiss: () -> Unit,
    private val onSoundClick: () -> Unit,
    private val galleryLauncher: ActivityResultLauncher<String>,
    private val filePickerLauncher: ActivityResultLauncher<Intent>
) {
    @Composable
    fun Content() {
        // Signals the layout that content was recomposed; helpers are rebuilt from scratch.
        contentTracker.value = Unit
        // Read before reset so it can be compared with the value after every constrainAs call
        // below.
        val helpersHashCode = scope.helpersHashCode
        // Clears the previous pass's refs and helpers so createRefs below starts anew instead of
        // adding to the old set.
        scope.reset()
        // Destructuring is positional: the first ref goes to the title, the second to the close
        // icon, the third to the column.
        val (title, close, content) = scope.createRefs()
        // The title's constraints refer to the close ref, which is constrained only afterwards;
        // constraints resolve at measure time, so this order is fine. The object is rebuilt only
        // when the close ref changes.
        val titleConstraint = remember(close) { BottomSheetCloseButtonConstraints(close) }
        Text(
            text = stringResource(id = R.string.import_from_title),
            modifier = Modifier.then(with(scope) { Modifier.constrainAs(title, titleConstraint) }),
            color = Gray200,
            style = Typography.titleLarge
        )
        // Keyed on nothing, so the same constraint object is kept for as long as this call stays
        // in composition.
        val closeConstraint = remember { BottomSheetTopEndConstraints }
        Image(
            painter = painterResource(id = R.drawable.close_dialog_icon),
            contentDescription = "Close dialog button",
            modifier = Modifier.then(with(scope) { Modifier.constrainAs(close, closeConstraint) })
                .padding(end = 16.dp)
                .clickable(onClick = onDismiss),
        )
        // The column is placed relative to the title, so it is rebuilt only when the title ref
        // changes.
        val columnConstraint = remember(title) { BottomSheetTitleConstraints(title) }
        // The two padding calls stack: 24dp on top and 24 + 24 = 48dp at the bottom.
        Column(
            modifier = Modifier.then(with(scope) { Modifier.constrainAs(content, columnConstraint) })
                .padding(horizontal = 24.dp, vertical = 24.dp)
                .padding(bottom = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.then(Modifier.clickable(onClick = onSoundClick)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.sound_icon),
                    contentDescription = "Sounds button",
                    modifier = Modifier.padding(end = 8.dp)
                )
                Text(
                    text = stringResource(id = R.string.sounds_title),
                    color = Gray100,
                    fontSize = 20.sp,
                    style = Typography.titleMedium
                )
            }
            // Keeping the action in remember gives the row the same onClick instance across
            // recompositions until the launcher itself changes.
            val galleryClick = remember(galleryLauncher) {
                BottomSheetGalleryAction(galleryLauncher)
            }
            Row(
                modifier = Modifier.padding(top = 16.dp)
                    .then(Modifier.clickable(onClick = galleryClick)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.gallery_icon),
                    contentDescription = "Gallery button",
                    modifier = Modifier.padding(end = 8.dp)
                )
                Text(
                    text = stringResource(id = R.string.gallery_title),
                    color = Gray100,
                    fontSize = 20.sp,
                    style = Typography.titleMedium
                )
            }
            val filePickerClick = remember(filePickerLauncher) {
                BottomSheetFilePickerAction(filePickerLauncher)
            }
            // This row's 24dp bottom padding comes on top of the column's 48dp bottom padding.
            Row(
                modifier = Modifier.padding(top = 16.dp, bottom = 24.dp)
                    .then(Modifier.clickable(onClick = filePickerClick)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.files_icon),
                    contentDescription = "Folder button",
                    modifier = Modifier.padding(end = 8.dp)
                )
                Text(
                    text = stringResource(id = R.string.documents_title),
                    color = Gray100,
                    fontSize = 20.sp,
                    style = Typography.titleMedium
                )
            }
        }
        // A changed hash means the helper set differs from the previous pass. SideEffect runs the
        // callback only after this composition is applied, not while composing.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
