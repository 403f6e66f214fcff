/*
 * Draws the element's own content first and then paints the gradient brush over the whole draw
 * area.
 */
package com.sollano.anytunzringtones.ui.photos

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

internal class GradientOverlayDraw(
    private val brush: Brush
) : Function1<ContentDrawScope, Unit> {
    override fun invoke(drawScope: ContentDrawScope) {
        drawScope.drawContent()
        // With SrcAtop, the gradient shows only where the content already has pixels, so
        // transparent areas stay clear.
        drawScope.drawRect(
            brush = brush,
            blendMode = BlendMode.SrcAtop
        )
    }
}
