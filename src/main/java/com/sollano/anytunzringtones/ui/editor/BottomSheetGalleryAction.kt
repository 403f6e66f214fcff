package com.sollano.anytunzringtones.ui.editor

import androidx.activity.result.ActivityResultLauncher

internal class BottomSheetGalleryAction(private val galleryLauncher: ActivityResultLauncher<String>) :
    Function0<Unit> {
    override fun invoke() {
        // The launcher gets a MIME pattern that covers only video types.
        galleryLauncher.launch("video/*")
    }
}
