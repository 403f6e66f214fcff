/*
 * Renders one selectable category chip in a lazy row. CategorySelectorItem finds the chip's
 * position in itemsToDraw and compares it with the shared selectedItem index to choose gradient or
 * gray styling and to animate the selected chip's scale. constraintItemContent draws the label. On
 * a tap it writes that same position into selectedItem and then calls onItemSelected, so every
 * chip reading the state recomposes with the new selection.
 */
package com.sollano.anytunzringtones.ui.photos

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearEasing
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.sollano.anytunzringtones.ui.theme.FirstGradient
import com.sollano.anytunzringtones.ui.theme.Gray600
import com.sollano.anytunzringtones.ui.theme.SecondGradient
import kotlinx.coroutines.delay

/**
 * The index given here is what a tap stores into selectedItem, so it has to be the same position
 * that CategorySelectorItem compares against, not the lazy list index.
 */
@Composable
internal fun LazyItemScope.constraintItemContent(
    modifier: Modifier,
    isTablet: Boolean,
    interactionSource: MutableInteractionSource,
    index: Int,
    onItemSelected: (Pair<String, String>) -> Unit,
    pair: Pair<String, String>,
    selected: Boolean,
    selectedItem: MutableIntState,
) {
    // Clipping before clickable limits the tap area to the rounded shape, which has a 39dp radius
    // on tablets and 45dp elsewhere; indication null means taps show no ripple.
    Text(
        modifier = modifier
            .animateItem()
            .fillMaxHeight()
            .clip(RoundedCornerShape(if (isTablet) 39.dp else 45.dp))
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = {
                    selectedItem.intValue = index
                    onItemSelected(pair)
                },
            )
            .padding(
                start = if (isTablet) 14.dp else 10.dp,
                end = if (isTablet) 14.dp else 10.dp,
                bottom = 4.dp
            ),
        text = pair.first,
        style = FigtreeMedium16Sp.copy(
            fontFeatureSettings = "cv02, cv03, cv04, cv11",
            textAlign = TextAlign.Center,
            lineHeight = 23.sp,
            fontSize = if (isTablet) 14.sp else 16.sp
        ),
        color = if (selected) Color(WhiteColor) else Color(whiteNew),
        textAlign = TextAlign.Center,
    )
}

/**
 * The pair is fetched by index from items but located by equality in itemsToDraw, so both lists
 * must hold equal pairs, and duplicate pairs all resolve to the first match.
 */
@Composable
internal fun LazyItemScope.CategorySelectorItem(
    items: List<Pair<String, String>>,
    index: Int,
    itemsToDraw: List<Pair<String, String>>,
    selectedItem: MutableIntState,
    isTablet: Boolean,
    interactionSource: MutableInteractionSource,
    onItemSelected: (Pair<String, String>) -> Unit,
) {
    val item = items[index]
    // When the pair is absent from itemsToDraw, indexOf gives -1, so the chip gets the 6dp start
    // padding and counts as selected only if selectedItem holds -1.
    val itemIndex = itemsToDraw.indexOf(item)
    // With five chips to draw, lastIndex is 4, so only the fifth chip gets the 20dp end padding.
    val isLastItem = itemIndex == itemsToDraw.lastIndex
    val selected = itemIndex == selectedItem.intValue
    // scale holds the target, and itemScale follows it over 300ms linearly, so a new target
    // animates instead of jumping.
    val scale = remember { mutableFloatStateOf(1f) }
    val itemScale = animateFloatAsState(
        targetValue = scale.floatValue,
        label = "",
        animationSpec = tween(300, easing = LinearEasing),
    )
    // Keying on the selected index reruns this effect in every chip on each selection change and
    // cancels any earlier run that is still waiting.
    LaunchedEffect(key1 = selectedItem.intValue) {
        if (selected) {
            animateCategoryScale(selected, scale)
        } else {
            // The chip that is not selected waits 100ms, so its scale update starts after the
            // newly selected chip's update.
            delay(100)
            animateCategoryScale(selected, scale)
        }
    }
    // Padding comes before background, so the start and end gaps stay outside the colored pill.
    // Only the selected branch applies itemScale, after the padding, so the gradient and the label
    // scale together.
    val modifier = if (selected) Modifier
        .widthIn(min = 50.dp)
        .padding(
            start = if (itemIndex == 0) 26.dp else 6.dp,
            bottom = 0.dp,
            end = if (isLastItem) 20.dp else 0.dp,
            top = 0.dp
        )
        .scale(itemScale.value)
        .background(
            brush = Brush.verticalGradient(
                colors = listOf(FirstGradient, SecondGradient)
            ),
            shape = RoundedCornerShape(45.dp)
        ) else Modifier
        .widthIn(min = 50.dp)
        .padding(
            start = if (itemIndex == 0) 26.dp else 6.dp,
            bottom = 0.dp,
            end = if (isLastItem) 20.dp else 0.dp,
            top = 0.dp
        )
        .background(
            color = Gray600,
            shape = RoundedCornerShape(45.dp)
        )
    ConstraintLayout(
        modifier = Modifier,
    ) {
        constraintItemContent(
            modifier = modifier,
            isTablet = isTablet,
            interactionSource = interactionSource,
            index = itemIndex,
            onItemSelected = onItemSelected,
            pair = item,
            selected = selected,
            selectedItem = selectedItem
        )
    }
}
