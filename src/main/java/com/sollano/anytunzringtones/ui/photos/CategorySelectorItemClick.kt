/*
 * Click handler for one category: records its index as the selection, then passes the pair's Long
 * to the callback when present.
 */
package com.sollano.anytunzringtones.ui.photos

import androidx.compose.runtime.MutableIntState

internal class CategorySelectorItemClick(
    private val itemIndex: Int,
    private val onItemSelected: ((Long) -> Unit)?,
    private val itemData : Pair<String, Long>,
    private val selectedItemState: MutableIntState
) : () -> Unit {
    override fun invoke() {
        selectedItemState.intValue = itemIndex
        onItemSelected?.invoke(itemData.second)
    }
}
