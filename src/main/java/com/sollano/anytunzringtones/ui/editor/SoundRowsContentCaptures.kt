@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.sollano.anytunzringtones.ui.editor

import androidx.compose.runtime.MutableState
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * The values SoundRowsContent.invoke (SoundRowsContent.kt) reads: the layout state of SoundRow's
 * inner ConstraintLayout in its animated form and the row values its content uses.
 */
internal class SoundRowsContent(
    val contentNeeded: MutableState<Unit>,
    val compositionSource: Ref<CompositionSource>,
    val constraintScope: ConstraintLayoutScope,
    val startSet: MutableState<RawConstraintSet?>,
    val endSet: MutableState<RawConstraintSet?>,
    val channel: Channel<RawConstraintSet>,
    val isActive: Boolean,
    val isWaveFormNeedsUpdate: Boolean,
    val waveFormList: List<Int>,
    val maxWidth: Dp,
    val soundName: String,
    val density: Density,
    val minWidth: Dp,
    val oneSecondWidth: Float,
    val leftOffsetX: MutableState<Dp>,
    val constraintWidth: MutableState<Dp>,
    val localMaxWidth: MutableState<Dp>,
    val history: MutableState<Pair<Dp, Dp>>,
    val onNeededDurationChanged: ((Int) -> Unit)?,
    val onStartOffsetChanged: ((Int) -> Unit)?,
    val onStartSecondsChanged: ((Int) -> Unit)?
)
