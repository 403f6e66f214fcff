/*
 * Forwards a raw media id and its title to the callback, always adding false as the flag.
 */
package com.sollano.anytunzringtones.ui.editor

internal class EditorScreenRawMediaSelectedListener(
    private val onRawMediaSelected: ((Int, String, Boolean) -> Unit)?,
) : (Int, String) -> Unit {
    override fun invoke(id: Int, title: String) {
        onRawMediaSelected?.invoke(id, title, false)
    }
}
