/*
 * Maps an index to the key computed from that pair in items.
 */
package com.sollano.anytunzringtones.ui.photos

private class LazyItemKey(val key: (Any) -> Any, val items: List<Pair<String, Long>>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
