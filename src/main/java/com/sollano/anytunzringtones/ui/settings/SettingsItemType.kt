/*
 * Lists the settings entries as singleton data objects in a sealed hierarchy, so a when over them
 * can be exhaustive.
 */
package com.sollano.anytunzringtones.ui.settings

sealed class SettingsItemType {
    data object Privacy : SettingsItemType()
    data object Terms : SettingsItemType()
    data object Share : SettingsItemType()
    data object Rate : SettingsItemType()
    data object Instructions : SettingsItemType()
    data object Support : SettingsItemType()
    data object ManageData : SettingsItemType()
}
