/*
 * Builds a horizontal gradient from white to GrayTransparent inside a drawWithCache block and
 * passes it to GradientOverlayDraw, which paints it over the content.
 */
package com.sollano.anytunzringtones.ui.photos

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

import com.sollano.anytunzringtones.ui.theme.GrayTransparent

internal object GradientOverlayCache : Function1<CacheDrawScope, DrawResult> {
    override fun invoke(scope: CacheDrawScope): DrawResult {
        // Creating the brush here lets the cache reuse it across draws until the size or a read
        // state changes.
        val brush = Brush.horizontalGradient(
            colors = listOf(Color.White, GrayTransparent)
        )
        return scope.onDrawWithContent(GradientOverlayDraw(brush = brush))
    }
}
