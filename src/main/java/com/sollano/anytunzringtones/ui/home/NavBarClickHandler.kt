/*
 * Maps a nav bar tap to its callback. Settings and Photo call their handlers, and every other item
 * does nothing, as does a null handler. The lambda is rebuilt when either handler changes.
 */
package com.sollano.anytunzringtones.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.sollano.anytunzringtones.NavBarItem

@Composable
internal fun NavBarClickHandler(
    onClickSettings: (() -> Unit)?,
    onClickPhotos: (() -> Unit)?
): (NavBarItem) -> Unit {
    return remember(onClickSettings, onClickPhotos) {
        fun(item: NavBarItem) {
            when (item) {
                NavBarItem.Settings -> onClickSettings?.invoke()
                NavBarItem.Photo -> onClickPhotos?.invoke()
                else -> Unit
            }
        }
    }
}
