/*
 * Composable content for one selectable category item inside a ConstraintLayout scope, run again
 * on every recomposition. It writes the shared content tracker so that the measure policy reading
 * it measures again. It then rebuilds the scope's references and draws a centred, constrained text
 * whose font, weight and padding depend on selection and tablet mode, with a click handler that
 * shows no press feedback. After the composition commits, a remembered ConstraintSetSync is handed
 * the scope, the start and end constraint sets and the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.sollano.anytunzringtones.ui.photos

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.sollano.anytunzringtones.ui.theme.Gray100
import com.sollano.anytunzringtones.ui.theme.Typography
import kotlinx.coroutines.channels.Channel

internal class ConstraintItemContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val itemModifier: Modifier,
    private val isTablet: Boolean,
    private val interactionSource: MutableInteractionSource,
    private val itemIndex: Int,
    private val onItemSelected: (Long) -> Unit,
    private val itemData: Pair<String, Long>,
    private val isSelected: Boolean,
    private val selectedItem: MutableIntState
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Writing the tracker invalidates ConstraintMeasurePolicy, which reads it during measure,
        // so new content leads to a fresh layout pass.
        contentTracker.value = Unit
        // Only the first composition sets the source; a value that is already set is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Reset must come before createRefs so that references from the previous pass are dropped
        // and recreated in the same order.
        scope.reset()
        val (text, text2) = scope.createRefs()
        val constrainBlock = remember { CategorySelectorSpanConstraints }
        val textModifier = with(scope) { itemModifier.constrainAs(text, constrainBlock) }.padding(horizontal = if (isTablet) 30.dp else 18.dp, vertical = if (isTablet) 12.dp else 10.dp)
        // Keyed on the index, callback and data, so a new handler is built only when one of them
        // changes; selectedItem is not a key, so the first instance passed in is kept.
        val itemClick = remember(itemIndex, onItemSelected, itemData) {
            CategorySelectorItemClick(itemIndex, onItemSelected, itemData, selectedItem)
        }
        // indication = null draws no visual feedback when the item is pressed.
        val clickable = textModifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = itemClick
        )
        val fontFamily = FontFamily(
            Font(
                if (isSelected) best.create.ringtone.maker.audio.mp3.converter.garage.R.font.sf_pro_bold else best.create.ringtone.maker.audio.mp3.converter.garage.R.font.sf_pro
            )
        )
        Text(
            text = itemData.first,
            modifier = clickable,
            color = Gray100,
            fontWeight = FontWeight(if (isSelected) 600 else 400),
            textAlign = TextAlign.Center,
            style = Typography.bodyMedium.copy(
                fontSize = (if (isTablet) 23 else 16).sp,
                fontFamily = fontFamily,
                lineHeight = (if (isTablet) 40 else 20).sp
            )
        )
        val sideEffectTrigger = remember(scope, channel) {
            ConstraintSetSync(scope, start, end, channel)
        }
        SideEffect(sideEffectTrigger)
    }
}
