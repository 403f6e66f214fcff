/*
 * Maps a grid index to a GridItemSpan by passing the span scope and items[index] to span.
 */
package com.sollano.anytunzringtones.ui.photos

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class ItemSpanLookup(
    private val span: Function2<LazyGridItemSpanScope, Any, GridItemSpan>,
    private val items: List<Any>
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {

    override fun invoke(
        lazyGridItemSpanScope: LazyGridItemSpanScope,
        index: Int
    ): GridItemSpan {
        // An index outside items throws instead of reaching span.
        return span(lazyGridItemSpanScope, items[index])
    }
}
