/*
 * Turns an index into the content type of that list item. An out-of-range index throws.
 */
package com.sollano.anytunzringtones.ui.home

private class HomeScreenItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
