/*
 * Remembers a remove action that returns a swiped row to rest, with the default background and
 * zero offset, and then calls onRemove.
 */
package com.sollano.anytunzringtones.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

@Composable
internal fun RemoveSwipeAction(
    onRemove: () -> Unit,
    defBgColor: MutableState<Color>,
    bgColor: MutableState<Color>,
    offsetX: MutableFloatState,
): () -> Unit {
    return remember(onRemove, defBgColor, bgColor, offsetX) {
        fun() {
            bgColor.value = defBgColor.value
            offsetX.floatValue = 0f
            // The reset runs first, so it has already happened even if onRemove throws.
            onRemove()
        }
    }
}
