/*
 * Navigation route strings. Segments in braces are placeholders named by RingtoneDestinationsArgs,
 * and each placeholder's value is filled in when navigating.
 */
package com.sollano.anytunzringtones.utils

object RingtoneDestinations {
    const val HOME_ROUTE = "home"
    const val ONBOARD_ROUTE = "onboarding"
    const val SETTINGS_ROUTE = "settings"
    const val PHOTO_ROUTE = "photos"
    const val PREMIUM_ROUTE = "premium/{${RingtoneDestinationsArgs.IS_ADDS_NEEDED_ARG}}"
    /**
     * Both editor routes begin with "editor/" but differ in segment count: this one has two
     * placeholders, the edit route one.
     */
    const val EDITOR_ROUTE =
        "editor/{${RingtoneDestinationsArgs.SOUND_ID_ARG}}/{${RingtoneDestinationsArgs.RING_NAME_ARG}}"
    const val EDITOR_EDIT_ROUTE = "editor/{${RingtoneDestinationsArgs.RINGTONE_ID_ARG}}"
}
