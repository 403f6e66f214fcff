package com.sollano.anytunzringtones.ui.editor

import android.content.Context
import androidx.compose.runtime.MutableState
import com.sollano.anytunzringtones.Application
import com.sollano.anytunzringtones.utils.RingtoneSetterManager

internal class EditorRingtoneClickAction(
    private val isFirstLaunch: () -> Boolean,
    private val markFirstLaunchDone: (() -> Unit)?,
    private val context: Context,
    private val isEarned: Boolean,
    private val isRateDialogVisible: MutableState<Boolean>,
    private val showSetRingtoneDialog: MutableState<Boolean>,
    private val showUnlockPopup: MutableState<Boolean>,
    private val showPermissionRingtoneDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The first launch takes precedence: only the rate dialog opens, and permission and unlock
        // state are not checked. A null markFirstLaunchDone leaves the first-launch flag unchanged.
        if (isFirstLaunch()) {
            isRateDialogVisible.value = true
            markFirstLaunchDone?.invoke()
        } else if (RingtoneSetterManager.checkPermissions(context)) {
            // Either an earned unlock or a purchase is enough to set the ringtone.
            if (isEarned || Application.isPurchased) {
                showSetRingtoneDialog.value = true
            } else {
                showUnlockPopup.value = true
            }
        } else {
            showPermissionRingtoneDialog.value = true
        }
    }
}
