/*
 * Holds the route strings; editor and premium serve as prefixes with "/"-separated argument
 * segments appended, as in "editor/5/null".
 */
package com.sollano.anytunzringtones.utils

/**
 * Screens used in [RingtoneNavigationActions].
 */
internal object RingtoneScreens {
    const val HOME_SCREEN = "home"
    const val EDITOR_SCREEN = "editor"
    const val PREMIUM_SCREEN = "premium"
    const val SETTINGS_SCREEN = "settings"
    const val PHOTO_SCREEN = "photos"
    const val ONBOARD_SCREEN = "onboarding"
}
