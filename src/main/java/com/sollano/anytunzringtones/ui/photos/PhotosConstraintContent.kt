@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.sollano.anytunzringtones.ui.photos

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.sollano.anytunzringtones.ui.theme.Black15
import com.sollano.anytunzringtones.ui.theme.Typography
import com.sollano.anytunzringtones.utils.loadImageFromAssets
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.hazeEffect
import dev.chrisbanes.haze.hazeSource
import best.create.ringtone.maker.audio.mp3.converter.garage.R

class PhotosConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val context: Context,
    private val item: String?,
    private val hazeState: HazeState,
    private val isTablet: Boolean,
    private val interactionSource: MutableInteractionSource,
    private val onClickItem: (String) -> Unit
) {
    @Composable
    operator fun invoke() {
        // Constraint layout bookkeeping: mark content as read, reset the scope and
        // request a remeasure when the helpers changed during this composition.
        contentTracker.value = Unit
        // Read before reset() so the comparison at the end shows whether helpers were added or
        // removed while composing this pass.
        val helpersHashCode = scope.helpersHashCode
        // Clears refs and helpers from the previous composition so createRefs() below hands out
        // the same fresh refs every time.
        scope.reset()
        with(scope) {
            val (topBox, bottomBox) = createRefs()

            // A null item loads with an empty name. If no bitmap comes back, the image is skipped
            // but both overlays are still laid out.
            val bitmap = loadImageFromAssets(context, item ?: "")
            val imageBitmap = bitmap?.asImageBitmap()
            if (imageBitmap != null) {
                // Composed first so it draws beneath the overlays. hazeSource makes it the content
                // that every hazeEffect box below blurs.
                Image(
                    bitmap = imageBitmap, contentDescription = "", modifier = Modifier
                        .fillMaxSize()
                        .hazeSource(hazeState), contentScale = ContentScale.Crop
                )
            }

            // Only the top is constrained; fillMaxWidth alone sets its horizontal extent. The
            // gradient fades from Black15 at the top to transparent.
            Column(
                modifier = Modifier
                    .constrainAs(topBox) {
                        top.linkTo(parent.top)
                    }
                    .fillMaxWidth()
                    .background(
                        brush = Brush.verticalGradient(
                            listOf(
                                Black15,
                                Color.Transparent
                            )
                        )
                    )
                    .padding(
                        start = 0.dp, top = 25.dp, end = 0.dp, bottom = 25.dp
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Fixed text that never changes with item. Tablets use 40/44 sp and phones use
                // 14/20 sp.
                Text(
                    text = "+1 (111) 111-1111",
                    color = Color.White,
                    style = Typography.titleSmall.copy(
                        fontSize = if (isTablet) 40.sp else 14.sp,
                        lineHeight = if (isTablet) 44.sp else 20.sp
                    )
                )
                Text(
                    text = stringResource(id = R.string.photos_state_label),
                    color = Color.White,
                    style = Typography.headlineSmall.copy(
                        fontSize = if (isTablet) 20.sp else 8.sp,
                        lineHeight = if (isTablet) 22.sp else 10.sp
                    )
                )
            }
            Column(
                modifier = Modifier
                    .constrainAs(bottomBox) {
                        bottom.linkTo(parent.bottom)
                    }
                    .fillMaxWidth()
                    .padding(bottom = 25.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                ConstraintLayout(
                    modifier = Modifier
                        .wrapContentWidth()
                        .padding(horizontal = 18.dp)
                ) {
                    val background = createRef()
                    // Square blurred tile, 56 dp on tablets and 40 dp on phones, centred in its
                    // inner layout.
                    Box(
                        modifier = Modifier
                            .constrainAs(background) {
                                centerTo(parent)
                            }
                            .size(if (isTablet) 56.dp else 40.dp)
                            .hazeEffect(hazeState)
                    )
                }
                ConstraintLayout(
                    modifier = Modifier
                        .wrapContentWidth()
                        .padding(top = 10.dp)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null
                        ) { onClickItem(item ?: "") }
                ) {
                    val background = createRef()
                    Box(
                        modifier = Modifier
                            .constrainAs(background) {
                                centerTo(parent)
                            }
                            .size(if (isTablet) 56.dp else 40.dp)
                            .hazeEffect(hazeState)
                    )
                }
            }
        }

        // A changed helper set only reaches the layout through onHelpersChanged, run by SideEffect
        // after this composition is applied.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(
                effect = onHelpersChanged
            )
        }
    }
}
