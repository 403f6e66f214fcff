/*
 * Writes each category id it receives into the shared MutableLongState, so composables that read
 * that state recompose with the new selection.
 */
package com.sollano.anytunzringtones.ui.photos

import androidx.compose.runtime.MutableLongState

private class CategoryIdChangeHandler(
    private val selectedCategoryId: MutableLongState
) : Function1<Long, Unit> {
    override fun invoke(id: Long) {
        selectedCategoryId.longValue = id
    }
}
