/*
 * Turns an (index, item) key function into a key lookup by index alone.
 */
package com.sollano.anytunzringtones.ui.editor

internal class SoundRowItemKeyLambda<T>(
    private val key: (index: Int, item: T) -> Any,
    private val items: List<T>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
