/*
 * Derives each item's key by passing its index and its value in items to key.
 */
package com.sollano.anytunzringtones.ui.editor

internal class WaveFormItemKeyLambda(
    private val key: (index: Int, item: Int) -> Any,
    private val items: List<Int>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(index, items[index])
}
