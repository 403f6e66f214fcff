/*
 * Maps a grid index to a key by applying key to items[index].
 */
package com.sollano.anytunzringtones.ui.photos

internal class ItemKeyLookup(
    private val key: Function1<Any, Any>,
    private val items: List<Any>
) : Function1<Int, Any> {

    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
