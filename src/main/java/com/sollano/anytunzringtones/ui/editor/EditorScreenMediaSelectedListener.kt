/*
 * Forwards a picked media Uri to the callback, always with false as the flag.
 */
package com.sollano.anytunzringtones.ui.editor

import android.net.Uri

internal class EditorScreenMediaSelectedListener(
    private val onMediaSelected: ((Uri, Boolean) -> Unit)?,
) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        onMediaSelected?.invoke(uri, false)
    }
}
