/*
 * Draws one bar of a waveform in a lazy list. invoke reads the value at the given index, scales it
 * against maxItemHeight and emits a Box of itemWidth, coloured according to isActive.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.sollano.anytunzringtones.ui.theme.ActiveWaveForm
import com.sollano.anytunzringtones.ui.theme.InActiveWaveForm

internal class WaveFormItemContent(
    private val items: List<Int>,
    private val maxItemHeight: Float,
    private val itemWidth: Float,
    private val isActive: Boolean,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // A value of 10 gives the full maxItemHeight. For example, a value of 5 with maxItemHeight
        // 80 gives a 40 dp bar.
        val currentHeight =
            ((item.toFloat()) / 10f) * maxItemHeight // get current item height based on maximum item height

        Box(
            modifier = Modifier
                .height(Dp(currentHeight))
                .width(Dp(itemWidth))
                .padding(start = Dp(0f), top = Dp(0f), end = Dp(itemWidth / 2), bottom = Dp(0f))
                .background(if (isActive) ActiveWaveForm else InActiveWaveForm)
        )
    }
}
