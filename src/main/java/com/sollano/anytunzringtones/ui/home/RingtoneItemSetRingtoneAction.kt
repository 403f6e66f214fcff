/*
 * Click handler that asks RingtoneSetterManager.checkPermissions whether the context has
 * permission, then chooses a dialog by setting the matching MutableState flag, which Compose
 * observes to show it.
 */
package com.sollano.anytunzringtones.ui.home

import android.content.Context
import androidx.compose.runtime.MutableState
import com.sollano.anytunzringtones.utils.RingtoneSetterManager

internal class RingtoneItemSetRingtoneAction(
    private val context: Context,
    private val onAdClick: () -> Unit,
    private val showSetRingtoneDialog: MutableState<Boolean>,
    private val showPermissionRingtoneDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        val isSystemWritePermission = RingtoneSetterManager.checkPermissions(context)
        if (isSystemWritePermission) {
            showSetRingtoneDialog.value = true
            // onAdClick runs only on the permitted path, after the set-ringtone dialog flag has
            // been raised.
            onAdClick()
        } else {
            // Without permission only this flag is set, and onAdClick is not called.
            showPermissionRingtoneDialog.value = true
        }
    }
}
