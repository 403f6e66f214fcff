package com.sollano.anytunzringtones.ui.editor

import android.content.Intent

import androidx.activity.result.ActivityResultLauncher

internal class BottomSheetFilePickerAction(private val filePickerLauncher: ActivityResultLauncher<Intent>) :
    Function0<Unit> {
    override fun invoke() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        // Any type, narrowed to audio and video by the extra list of MIME types.
        intent.type = "*/*"
        intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("audio/*", "video/*"))
        filePickerLauncher.launch(intent)
    }
}
