/*
 * A sealed set of three navigation-bar entries, each one a singleton data object.
 */
package com.sollano.anytunzringtones

sealed class NavBarItem {
    data object Home : NavBarItem()
    data object Photo : NavBarItem()
    data object Settings : NavBarItem()
}
