/*
 * Supplies a null content type for every waveform index.
 */
package com.sollano.anytunzringtones.ui.editor

internal class WaveFormItemContentTypeLambda(
    private val items: List<Int>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
