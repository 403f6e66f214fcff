/*
 * Which system default sound a saved file is set as.
 */
package com.sollano.anytunzringtones.ui.home

enum class SetAsType {
    Ringtone, Notification, Alarm
}
