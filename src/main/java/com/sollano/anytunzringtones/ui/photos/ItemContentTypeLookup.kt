/*
 * Turns an index into a content type by applying contentType to items[index].
 */
package com.sollano.anytunzringtones.ui.photos

internal class ItemContentTypeLookup(
    private val contentType: Function1<Any, Any?>,
    private val items: List<Any>
) : Function1<Int, Any?> {

    override operator fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
