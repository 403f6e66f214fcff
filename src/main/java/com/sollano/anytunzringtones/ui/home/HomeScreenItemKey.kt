/*
 * Turns an index into the key of that list item. An out-of-range index throws.
 */
package com.sollano.anytunzringtones.ui.home

private class HomeScreenItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? {
        return key.invoke(items[index])
    }
}
