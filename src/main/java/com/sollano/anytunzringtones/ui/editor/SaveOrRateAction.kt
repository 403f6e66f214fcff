package com.sollano.anytunzringtones.ui.editor

import androidx.compose.runtime.MutableState
import com.sollano.anytunzringtones.ui.home.SetAsType

class SaveOrRateAction(
        private val isFirstLaunch: () -> Boolean,
        private val markFirstLaunchDone: (() -> Unit)?,
        private val onSaveClick: ((isUpdate: Boolean, setAsType: SetAsType?) -> Unit)?,
        private val isOnlySaveRateDialogVisible: MutableState<Boolean>,
    ) : () -> Unit {
        override fun invoke() {
            // On first launch the rate dialog opens and the first launch is marked done instead of
            // saving; afterwards the save runs as a non-update with no set-as type.
            when (isFirstLaunch()) {
                true -> {
                    isOnlySaveRateDialogVisible.value = true
                    markFirstLaunchDone?.invoke()
                }

                false -> {
                    onSaveClick?.invoke(false, null)
                }
            }
        }
    }
