package com.sollano.anytunzringtones.ui.photos

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

internal class FontSizeShrinkListener(
    private val currentFontSize: MutableState<TextUnit>
) : Function1<TextLayoutResult, Unit> {
    override fun invoke(textLayoutResult: TextLayoutResult) {
        // Shrink the text by 10% on each overflowing layout until it is no larger than 3sp
        if (textLayoutResult.didOverflowHeight || textLayoutResult.didOverflowWidth) {
            // Checked before scaling, so the last step can land below 3sp: 3.2sp becomes 2.88sp,
            // then shrinking stops.
            if (currentFontSize.value > 3.sp) {
                // Each write relays out the text and calls this again: 16sp, 14.4sp, 12.96sp.
                currentFontSize.value = currentFontSize.value * 0.9f
            }
        }
    }
}
