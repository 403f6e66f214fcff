/*
 * Composes one sound row inside a ConstraintLayout scope: a waveform that fills the row's height,
 * a left and a right crop handle image, and the sound title between the handles. When isActive is
 * true, both handles are opaque and take drag gestures. Otherwise they stay in the layout but are
 * transparent and not draggable. The left handle's placement callbacks write the measured height
 * into rowHeight, which WaveForm reads. After composition, a SideEffect snapshots the constraints
 * into a RawConstraintSet. The first snapshot seeds startSet and endSet, and later ones go out
 * through channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.sollano.anytunzringtones.ui.editor

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.RawConstraintSet
import best.create.ringtone.maker.audio.mp3.converter.garage.R
import com.sollano.anytunzringtones.ui.theme.Typography

@Composable
internal operator fun SoundRowsContent.invoke() {
    contentNeeded.value = Unit
    // The source only moves from Unknown to Content; any other value is left as it is.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }

    // Start a fresh set of constraint references for this composition
    constraintScope.reset()
    with(constraintScope) {
        // createRefs is destructured into four references, one for each child composed below.
        val (leftAnchorId, titleAnchorId, rightAnchorId, waveRefId) = constraintScope.createRefs()
        // Survives recomposition; the left handle's placement callbacks write it and WaveForm
        // reads it, so a new measured height recomposes the waveform.
        val rowHeight = remember { mutableStateOf(0.dp) }
        WaveForm(
            modifier =
                Modifier
                    .padding(horizontal = 8.dp)
                    .constrainAs(
                        waveRefId,
                        FillHeightConstraint,
                    ),
            isActive,
            isWaveFormNeedsUpdate,
            waveFormList,
            maxWidth,
            rowHeight.value,
            remember(onStartSecondsChanged) {
                // Remembered with onStartSecondsChanged as its key, so a new logger is made only
                // when that callback changes.
                StartSecondsLogger(
                    onStartSecondsChanged,
                )
            },
        )

        Image(
            painter = painterResource(id = R.drawable.left_crop_icon),
            contentDescription = "Left crop draggable button",
            modifier = if (isActive) {
                // Active left handle: zIndex 4 draws it above the waveform. The pointerInput keys
                // match the remember keys, so the gesture coroutine restarts only when density,
                // onStartOffsetChanged, oneSecondWidth or onNeededDurationChanged change. The
                // other arguments are captured when the block is created.
                Modifier
                    .constrainAs(leftAnchorId, LeftCropStartConstraints)
                    .onGloballyPositioned(
                        remember(density) {
                            LeftCropHeightMeasure(
                                density,
                                rowHeight,
                            )
                        },
                    )
                    .alpha(1f)
                    .zIndex(4f)
                    .pointerInput(
                        density, onStartOffsetChanged, oneSecondWidth, onNeededDurationChanged,
                        block = remember(density, onStartOffsetChanged, oneSecondWidth, onNeededDurationChanged) {
                            LeftCropDragGestures(
                                leftOffsetX,
                                constraintWidth,
                                history,
                                density,
                                minWidth,
                                onStartOffsetChanged,
                                oneSecondWidth,
                                onNeededDurationChanged,
                                localMaxWidth,
                            )::invoke
                        },
                    )
            } else {
                // Inactive left handle: alpha 0 hides it but keeps it measured and placed, so
                // rowHeight is still written. With no pointerInput, it cannot be dragged.
                Modifier
                    .constrainAs(
                        leftAnchorId,
                        LeftCropParentStartConstraints,
                    )
                    .onGloballyPositioned(
                        remember(density) {
                            LeftCropHeightMeasureAlt(
                                density,
                                rowHeight,
                            )
                        },
                    )
                    .alpha(0f)
                    .zIndex(4f)
            },
        )

        // The title is constrained between the two handle references, and its constraint block is
        // remembered per pair of references.
        Text(
            modifier = Modifier.constrainAs(
                titleAnchorId,
                remember(leftAnchorId, rightAnchorId) {
                    CropAreaConstraints(
                        leftAnchorId,
                        rightAnchorId,
                    )
                },
            ),
            text = soundName,
            color = Color.White,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = Typography.titleSmall,
        )

        Image(
            painter = painterResource(id = R.drawable.right_crop_icon),
            contentDescription = "Right crop draggable button",
            modifier = if (isActive) {
                Modifier
                    .constrainAs(rightAnchorId, RightCropEndConstraints)
                    .alpha(1f)
                    .zIndex(4f)
                    .pointerInput(
                        density, maxWidth, onNeededDurationChanged, oneSecondWidth,
                        block = remember<suspend PointerInputScope.() -> Unit>(density, maxWidth, onNeededDurationChanged, oneSecondWidth) {
                            { rightCropDrag(
                                leftOffsetX,
                                constraintWidth,
                                history,
                                this@invoke.density,
                                maxWidth,
                                minWidth,
                                onNeededDurationChanged,
                                oneSecondWidth,
                                localMaxWidth,
                            ) }
                        },
                    )
            } else {
                Modifier
                    .constrainAs(rightAnchorId, RightCropEndConstraint)
                    .alpha(0f)
                    .zIndex(4f)
            },
        )
    }

    // The first composition seeds both sets; later ones send the new set through the channel
    SideEffect {
        // Cloning the container keeps the stored or sent set from changing when constraintScope is
        // reset on the next composition.
        val set = RawConstraintSet(constraintScope.containerObject.clone())
        // If either set is still null, both are pointed at the same snapshot, so the start and end
        // constraints match at first.
        if (startSet.value == null || endSet.value == null) {
            startSet.value = set
            endSet.value = startSet.value
        } else {
            // trySend never suspends, which matters here because SideEffect runs outside a
            // coroutine.
            channel.trySend(set)
        }
    }
}
