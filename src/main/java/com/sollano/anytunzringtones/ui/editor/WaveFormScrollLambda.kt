/*
 * On a press, stores half the index of the first visible list item, rounded down, in
 * oldScrollDataState.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.geometry.Offset

internal class WaveFormScrollLambda(
    private val listState: LazyListState,
    private val oldScrollDataState: MutableIntState
) : suspend (PressGestureScope, Offset) -> Unit {
    /**
     * With item 7 first visible, 7 * 0.5 = 3.5 truncates to 3; an empty visible list stores 0.
     */
    override suspend fun invoke(scope: PressGestureScope, offset: Offset) {
        oldScrollDataState.intValue =
            (((listState.layoutInfo.visibleItemsInfo.firstOrNull())?.index
                ?: 0) * 0.5
                    ).toInt()
    }
}
