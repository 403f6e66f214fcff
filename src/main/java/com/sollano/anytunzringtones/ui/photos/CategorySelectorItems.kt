/*
 * Supplies the entries of a lazy list of category labels, one Text for each label/value pair, and
 * highlights the entry whose position equals the shared selected index. Tapping an entry first
 * writes its position into that shared state and then passes the pair's Long value to the
 * callback. As a result, the highlight changes at once, whatever the callback does.
 */
package com.sollano.anytunzringtones.ui.photos

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.sollano.anytunzringtones.ui.theme.Gray200
import com.sollano.anytunzringtones.ui.theme.Typography

/**
 * selectedItem holds a position in itemsToDraw, not the Long value. The second half of each pair
 * only leaves this class through onItemSelected. Every entry's clickable shares the single
 * interactionSource.
 */
internal class CategorySelectorItems(
    private val itemsToDraw: List<Pair<String, Long>>,
    private val selectedItem: MutableIntState,
    private val isTablet: Boolean,
    private val interactionSource: MutableInteractionSource,
    private val onItemSelected: (Long) -> Unit
) : (LazyListScope) -> Unit  {

    /**
     * Adds exactly itemsToDraw.size entries to the scope, so an empty list adds nothing.
     */
    override fun invoke(scope: LazyListScope) {
        // Selection is compared by index, so the highlight follows the position rather than the
        // category. For example, if index 2 is selected and a label is inserted at 0, the label
        // that is now third stays highlighted. Because clickable comes before padding, the tap
        // area includes the padding.
        scope.items(
            count = itemsToDraw.size,
            key = null,
            contentType = { null },
            itemContent = {
                val selected = selectedItem.intValue == it
                Text(
                    text = itemsToDraw[it].first,
                    textAlign = TextAlign.Center,
                    color = if (selected) Color.White else Gray200,
                    modifier = Modifier
                        .wrapContentSize()
                        .background(
                            if (selected) Gray200.copy(alpha = 0.3f) else Color.Transparent,
                            shape = RoundedCornerShape(12.dp)
                        )
                        .clickable(
                            interactionSource = interactionSource,
                            indication = ripple(bounded = false),
                            onClick = {
                                selectedItem.intValue = it
                                onItemSelected(itemsToDraw[it].second)
                            }
                        )
                        .padding(
                            horizontal = if (isTablet) 12.dp else 8.dp,
                            vertical = 8.dp
                        ),
                    style = if (isTablet) Typography.titleSmall
                            else Typography.bodySmall
                )
            }
        )

    }

}
