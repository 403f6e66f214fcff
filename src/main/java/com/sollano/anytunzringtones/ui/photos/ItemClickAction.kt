/*
 * A click callback that passes its stored item to onClickItem and does nothing when that callback
 * is null.
 */
package com.sollano.anytunzringtones.ui.photos

private class ItemClickAction(
    private val onClickItem: ((String) -> Unit)?,
    private val item: String
) : Function0<Unit> {
    override fun invoke() {
        onClickItem?.invoke(item)
    }
}
