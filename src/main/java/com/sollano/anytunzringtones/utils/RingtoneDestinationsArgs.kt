/*
 * Placeholder names that the route templates in RingtoneDestinations interpolate.
 */
package com.sollano.anytunzringtones.utils

object RingtoneDestinationsArgs {
    const val SOUND_ID_ARG = "soundId"
    const val RINGTONE_ID_ARG = "ringtoneId"
    const val RING_NAME_ARG = "ringName"
    const val IS_ADDS_NEEDED_ARG = "isAdsNeeded"
}
