/*
 * Acts as the composable body of a ConstraintLayout that holds one full-width column wrapping a
 * horizontal category row. On each invocation it writes the content tracker, switches the
 * composition source from Unknown to Content, resets the scope and constrains the column to the
 * parent's top and start. After composition succeeds, a SideEffect takes a snapshot of the scope's
 * container as a RawConstraintSet. The first snapshot fills both start and end. Later snapshots go
 * to the channel. The row's item content is remembered against the item list, the tablet flag and
 * the callback.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.sollano.anytunzringtones.ui.photos

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

private class CategorySelectorConstraintContent(
    private val contentTracker : MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val modifier: Modifier,
    private val isTablet: Boolean,
    private val itemsToDraw: List<Pair<String, Long>>,
    private val onItemSelected: (Long) -> Unit,
    private val selectedItemState: MutableIntState,
    private val interactionSource: MutableInteractionSource
) : @Composable () -> Unit {
    @Composable
    override fun invoke(){
        contentTracker.value = Unit
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Reset comes before createRefs so the refs and constraints from the previous composition
        // do not carry into this one.
        scope.reset()
        val (selector) = scope.createRefs()
        //region Selector
        Column(
            modifier = with(scope) {
                Modifier.constrainAs(selector){
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
            }.fillMaxWidth()
        ) {
            LazyRow(
                modifier = modifier
                    .wrapContentHeight()
                    .fillMaxWidth(),
                horizontalArrangement = if (isTablet) Arrangement.Center else Arrangement.Start,
                content = remember(itemsToDraw, isTablet, onItemSelected) {
                    // The remember keys leave out selectedItemState and interactionSource, so
                    // replacing only those objects keeps the cached content built with the old
                    // ones.
                    CategorySelectorItems(
                        itemsToDraw,
                        selectedItemState,
                        isTablet,
                        interactionSource,
                        onItemSelected)
                }
            )
        }
        //endregion
        SideEffect {
            // Uses a clone of the container rather than the live object, so the next reset of the
            // scope acts on a separate instance.
            val set = RawConstraintSet(scope.containerObject.clone())
            // If either slot is still null, as on the first composition, start and end end up
            // holding the same snapshot. After that, each new snapshot leaves both slots unchanged
            // and is sent instead.
            if (start.value == null || end.value == null) {
                start.value = set
                end.value = start.value
            }else {
                // trySend never suspends inside the side effect. A full or closed channel gives a
                // failed result, which is ignored here.
                channel.trySend(set)
            }
        }
    }

}
