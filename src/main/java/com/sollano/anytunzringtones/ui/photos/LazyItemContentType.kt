/*
 * Maps an index to its pair's content type; out-of-range indexes throw.
 */
package com.sollano.anytunzringtones.ui.photos

private class LazyItemContentType(val contentType: (Any) -> Any?, val items: List<Pair<String, Long>>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
