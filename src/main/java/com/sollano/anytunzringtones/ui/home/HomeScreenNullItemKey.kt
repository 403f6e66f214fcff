/*
 * Key lookup that returns null for every item, whatever the item is.
 */
package com.sollano.anytunzringtones.ui.home

private object HomeScreenNullItemKey : (Any?) -> Void? {
    override fun invoke(item: Any?): Void? = null
}
