/*
 * Item-key function that ignores its item and always returns null.
 */
package com.sollano.anytunzringtones.ui.photos

internal class NullItemKey : Function1<Any, Nothing?> {

    override fun invoke(item: Any): Nothing? {
        return null
    }
}
