/*
 * Variant of the category item content that watches the scope's helper hash instead of syncing
 * constraint sets over a channel. It writes the shared content tracker to prompt a new measure,
 * resets and recreates the references, and draws the same constrained, clickable text styled by
 * selection and tablet mode. It compares the hash taken before the reset with the hash after the
 * text is built to tell whether this pass changed the helpers. Only when they differ is
 * onHelpersChanged scheduled to run after the composition commits.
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
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.sollano.anytunzringtones.ui.theme.Gray100
import com.sollano.anytunzringtones.ui.theme.Typography

internal class ConstraintItemContentWithHelpers(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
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
        contentTracker.value = Unit
        // Read before the reset so it reflects the previous pass; reading it afterwards would
        // compare the new state with itself.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        val (text, text2) = scope.createRefs()
        val constrainBlock = remember { CategorySelectorSpanConstraints }
        // Tablet padding is 30 by 12 dp and phone padding 18 by 10 dp; padding follows constrainAs
        // in the chain, so it sits inside the constrained area.
        val textModifier = with(scope) { itemModifier.constrainAs(text, constrainBlock) }.padding(horizontal = if (isTablet) 30.dp else 18.dp, vertical = if (isTablet) 12.dp else 10.dp)
        val itemClick = remember(itemIndex, onItemSelected, itemData) {
            CategorySelectorItemClick(itemIndex, onItemSelected, itemData, selectedItem)
        }
        val clickable = textModifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = itemClick
        )
        // Selected items use the bold font file with weight 600; other items use the regular file
        // with weight 400.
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
        // An unchanged hash skips the side effect, so steady recompositions never call
        // onHelpersChanged.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
