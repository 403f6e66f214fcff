/*
 * Gives every index of the list the same null content type.
 */
package com.sollano.anytunzringtones.ui.editor

internal class SoundRowItemTypeLambda<T>(
    private val items: List<T>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Reading the item makes an index outside the list throw.
        items[index]
        return null
    }
}
