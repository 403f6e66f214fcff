/*
 * Routes nav bar clicks: Home calls the back callback and Photo calls the photos callback, each
 * skipped when null. Every other item is ignored.
 */
package com.sollano.anytunzringtones.ui.settings

internal class NavBarClickDispatcher(
    private val onClickBack: (() -> Unit)?,
    private val onClickPhotos: (() -> Unit)?,
) : (com.sollano.anytunzringtones.NavBarItem) -> Unit {
    override fun invoke(navItem: com.sollano.anytunzringtones.NavBarItem) {
        when (navItem) {
            com.sollano.anytunzringtones.NavBarItem.Home    -> onClickBack?.invoke()
            com.sollano.anytunzringtones.NavBarItem.Photo   -> onClickPhotos?.invoke()
            else -> Unit
        }
    }
}
