package com.sollano.anytunzringtones.ui.photos

import android.content.Context
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import dev.chrisbanes.haze.HazeState

fun LazyGridScope.PhotosGridContent(
    photosListState: MutableState<List<String>>,
    context: Context,
    hazeState: HazeState,
    isTablet:Boolean,
    interactionSource: MutableInteractionSource,
    onClickItem : (String) -> Unit

) {
    // The list arrives shuffled once per category change. No keys are given, so items are
    // identified by position.
    items(photosListState.value.size){
        ItemContent(
            items = photosListState.value,
            context =context,
            hazeState = hazeState,
            isTablet=isTablet,
            interactionSource = interactionSource,
            onClickItem = onClickItem
            )(this, it)
    }
}
