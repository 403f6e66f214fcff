package com.sollano.anytunzringtones.ui.editor

import android.content.Intent

import androidx.activity.result.ActivityResultLauncher

internal class BottomSheetFilePickerAction(private val filePickerLauncher: ActivityResultLauncher<Intent>) :
    Function0<Unit> {
    override fun invoke() {
        val i = Intent(Intent.ACTION_GET_CONTENT)
        // Audio and video types go into one comma-separated string as the intent's type.
        i.type = "audio/*,video/*"
        filePickerLauncher.launch(i)
    }
}
