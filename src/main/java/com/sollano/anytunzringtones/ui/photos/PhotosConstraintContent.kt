/*
 * Builds a photo preview screen inside a ConstraintLayout scope supplied by the caller. A
 * full-screen bitmap loaded from assets is the haze source, with a gradient header pinned to the
 * top and a column pinned to the bottom. That column holds two nested ConstraintLayouts, and each
 * one puts a blurred box behind its content. PhotosConstraintContent and PhotosSliderContent
 * follow the same order: write contentTracker, capture helpersHashCode, reset the scope, declare
 * children, then compare hashes and schedule onHelpersChanged. The suppression lets the file use
 * library members that are otherwise hidden from it.
 */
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.draw.clip
import androidx.compose.ui.zIndex
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.sollano.anytunzringtones.ui.theme.White35
import dev.chrisbanes.haze.HazeStyle
import dev.chrisbanes.haze.HazeTint

/**
 * Holds the inputs that invoke needs. item is both the asset path that is loaded and the value
 * handed to onClickItem, isTablet picks every size below, and the same hazeState links the
 * backdrop image to each blurred surface.
 */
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
        // The hash is read before reset so that the check at the end compares this build against
        // the previous one, not against a cleared scope.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        with(scope) {
            // Neither ref gets horizontal constraints, so both columns rely on fillMaxWidth to
            // span the layout.
            val (topBox, bottomBox) = createRefs()

            // A null item becomes an empty path. When the loader returns null, no Image is emitted
            // and nothing registers as a haze source here, so the blurred boxes below have no
            // image to blur.
            val bitmap = loadImageFromAssets(context, item ?: "")
            val imageBitmap = bitmap?.asImageBitmap()
            if (imageBitmap != null) {
                Image(
                    bitmap = imageBitmap, contentDescription = "", modifier = Modifier
                        .fillMaxSize()
                        .hazeSource(hazeState), contentScale = ContentScale.Crop
                )
            }

            Column(
                modifier = Modifier
                    .constrainAs(topBox) {
                        // Only the top edge is linked, so the header keeps its natural height, and
                        // the gradient fades from Black15 at the top to transparent.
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
                // Tablet text is 40sp on 44sp lines, while the phone size is 14sp on 20sp.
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
                        // Pinning only the bottom edge lets the controls stack upward from the
                        // bottom with 25dp of padding.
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
                    // Receives this inner layout's scope but the outer contentTracker and
                    // onHelpersChanged, so a helper change inside the slider notifies the same
                    // callback as the outer layout.
                    PhotosSliderContent(contentTracker, this, onHelpersChanged, hazeState, isTablet)
                    val background = createRef()
                    Box(
                        modifier = Modifier
                            .constrainAs(background) {
                                centerTo(parent)
                            }
                            .size(if (isTablet) 56.dp else 40.dp)
                            .zIndex(-1f)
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
                    // A new instance is built on every composition and invoked at once with the
                    // footer layout's scope.
                    PhotosScreenLayoutFooter(contentTracker, this, onHelpersChanged, hazeState, isTablet)()
                    val background = createRef()
                    Box(
                        modifier = Modifier
                            .constrainAs(background) {
                                centerTo(parent)
                            }
                            .size(if (isTablet) 56.dp else 40.dp)
                            .zIndex(-1f)
                            .hazeEffect(hazeState)
                    )
                }
            }
        }

        if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect defers the callback until this composition is applied, so the caller can
            // remeasure after the new helpers are in place.
            SideEffect(
                effect = onHelpersChanged
            )
        }
    }
}

@Composable
private fun PhotosSliderContent(
    contentTracker: MutableState<Unit>,
    scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,
    hazeState: HazeState,
    isTablet: Boolean,
) {
    contentTracker.value = Unit
    // Same capture-then-reset order as in invoke, so that the later comparison reflects what this
    // call declared.
    val initialHelpersHash = scope.helpersHashCode
    scope.reset()
    with(scope) {
        val (labelRef, iconRef, barRef) = createRefs()

        // Blurred background bar
        Box(
            modifier = Modifier
                .constrainAs(barRef, FillParentConstraints)
                .clip(RoundedCornerShape(100.dp))
                .hazeSource(state = hazeState, zIndex = 4f)
                .hazeEffect(
                    state = hazeState,
                    style = HazeStyle(
                        backgroundColor = White35,
                        tints = listOf(HazeTint(Black15), HazeTint(White35)),
                        blurRadius = 10.dp,
                    )
                )
        )

        // Call icon — fixed 77dp size on tablets only
        Image(
            painter = painterResource(R.drawable.call_icon),
            contentDescription = "Call icon",
            modifier = Modifier
                .constrainAs(iconRef) {
                    // Linked on both sides, the icon is centred horizontally. It has no vertical
                    // link, so it sits at the top.
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .padding(if (isTablet) 6.dp else 2.dp)
                .then(if (isTablet) Modifier.size(77.dp) else Modifier)
        )

        // Label — shrinks its font size while it overflows the single line
        val labelFontSizeState = remember { mutableStateOf(if (isTablet) 22.sp else 14.sp) }
        Text(
            text = stringResource(R.string.photos_slider_label),
            modifier = Modifier
                .constrainAs(labelRef) {
                    // The label spans from the icon's end to the bar's end and is centred
                    // vertically on the bar.
                    start.linkTo(iconRef.end)
                    end.linkTo(barRef.end)
                    top.linkTo(barRef.top)
                    bottom.linkTo(barRef.bottom)
                }
                .padding(horizontal = if (isTablet) 22.dp else 10.dp)
                .graphicsLayer(alpha = 0.99f)
                .drawWithCache {
                    onDrawWithContent {
                        drawContent()
                    }
                },
            color = Color.White,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Clip,
            maxLines = 1,
            onTextLayout = { result ->
                if (result.didOverflowWidth) {
                    // Each overflowing layout cuts the size by ten percent and changes the state,
                    // which recomposes and lays the text out again. On a phone the size goes 14sp,
                    // 12.6sp, 11.34sp and so on until the line fits. Because remember has no keys,
                    // the shrunken size persists across recompositions even if isTablet changes.
                    labelFontSizeState.value = labelFontSizeState.value * 0.9f
                }
            },
            style = Typography.headlineSmall.copy(
                fontSize = labelFontSizeState.value
            )
        )

        // Inside with(scope) this reads scope.helpersHashCode, so the callback fires only when
        // declaring the bar, icon and label changed the helpers.
        if (helpersHashCode != initialHelpersHash) {
            SideEffect { onHelpersChanged() }
        }
    }
}
