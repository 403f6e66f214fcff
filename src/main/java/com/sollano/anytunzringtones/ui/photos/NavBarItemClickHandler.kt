/*
 * Maps navigation bar item clicks to two optional callbacks: Settings runs the settings callback
 * and Home runs the back callback.
 */
package com.sollano.anytunzringtones.ui.photos

import com.sollano.anytunzringtones.NavBarItem

internal class NavBarItemClickHandler(
    private val onClickSettings: (() -> Unit)?,
    private val onClickBack: (() -> Unit)?,
) : (NavBarItem) -> Unit {
    override fun invoke(navItem: NavBarItem) {
        // Any other item, or a null callback, does nothing.
        if (navItem == NavBarItem.Settings) onClickSettings?.invoke()
        else if (navItem == NavBarItem.Home)
            onClickBack?.invoke()
    }
}
