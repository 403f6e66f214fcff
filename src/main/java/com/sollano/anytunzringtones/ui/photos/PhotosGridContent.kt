package com.sollano.anytunzringtones.ui.photos

import android.content.Context
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.MutableState
import dev.chrisbanes.haze.HazeState
import kotlin.collections.shuffled

fun LazyGridScope.PhotosGridContent(
    photosListState: MutableState<List<String>>,
    context: Context,
    hazeState: HazeState,
    isTablet:Boolean,
    interactionSource: MutableInteractionSource,
    onClickItem : (String) -> Unit

) {
    // The list is shuffled again each time this block runs, so item order changes on every
    // recomposition. No keys are given, so items are identified by position.
    items(photosListState.value.shuffled()){
        PhotoGridItem(
            item = it,
            context =context,
            hazeState = hazeState,
            isTablet=isTablet,
            interactionSource = interactionSource,
            onClickItem = onClickItem
            )
    }
}
