package com.sollano.anytunzringtones.ui.onboarding

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * Graphics layer that moves the circle by the current offset: right along the x axis and up
 * along the y axis.
 */
internal class CircleTranslationLayer(
    private val circleOffset: MutableState<Float>,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.translationX = circleOffset.value
        // Negative y moves up, so equal x and -y offsets shift the circle diagonally.
        graphicsLayer.translationY = -circleOffset.value
    }
}
