// A small replacement for dev.chrisbanes.haze, written for this app: Haze is served only in versions
// that need Compose 1.10+, and this build uses Compose 1.7.6. It has only the members the app calls.
// What it does: hazeSource records its composable's drawing into a GraphicsLayer and registers it in a
// HazeState, with its position in the root and its zIndex. hazeEffect draws, behind its own content and
// clipped to its bounds, the registered sources that lie under it (those with a lower zIndex than the
// hazeSource on the same node or an ancestor, or all of them when there is none), blurred on Android 12+
// (no blur below that), on top of the style's backgroundColor and under the style's tints.
@file:OptIn(ExperimentalComposeUiApi::class)

package dev.chrisbanes.haze

import android.os.Build
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlurEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.modifier.modifierLocalConsumer
import androidx.compose.ui.modifier.modifierLocalOf
import androidx.compose.ui.modifier.modifierLocalProvider
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize

/** Holds the sources registered by [hazeSource], read by every [hazeEffect] on the same state. */
class HazeState {
    internal val sources = mutableStateListOf<HazeSourceArea>()
}

internal class HazeSourceArea(val layer: GraphicsLayer, val zIndex: Float) {
    /** The source's bounds in the root, kept up to date by onGloballyPositioned. */
    var bounds by mutableStateOf(Rect.Zero)
}

/** A colour drawn over the blurred area. */
class HazeTint(val color: Color)

/** How a [hazeEffect] looks: [backgroundColor] under the blurred content, [tints] over it. */
class HazeStyle(
    val backgroundColor: Color = Color.Unspecified,
    val tints: List<HazeTint> = emptyList(),
    val blurRadius: Dp = 20.dp,
) {
    constructor(backgroundColor: Color = Color.Unspecified, tint: HazeTint?, blurRadius: Dp = 20.dp) :
        this(backgroundColor, listOfNotNull(tint), blurRadius)
}

/** The zIndex of the nearest hazeSource before this point in the chain or on an ancestor. */
private val SourceZIndex = modifierLocalOf<Float?> { null }

/** Makes this composable's drawing a source that [hazeEffect]s on [state] can blur. */
fun Modifier.hazeSource(state: HazeState, zIndex: Float = 0f): Modifier = composed {
    val layer = rememberGraphicsLayer()
    val area = remember(layer, zIndex) { HazeSourceArea(layer, zIndex) }
    DisposableEffect(state, area) {
        state.sources += area
        onDispose { state.sources -= area }
    }
    Modifier
        .modifierLocalProvider(SourceZIndex) { zIndex }
        .onGloballyPositioned { area.bounds = Rect(it.positionInRoot(), it.size.toSize()) }
        .drawWithContent {
            layer.record { this@drawWithContent.drawContent() }
            drawLayer(layer)
        }
}

/** Draws the sources of [state] lying under this area, blurred and tinted, behind its content. */
fun Modifier.hazeEffect(state: HazeState, style: HazeStyle = HazeStyle()): Modifier = composed {
    val blurLayer = rememberGraphicsLayer()
    var ownZIndex by remember { mutableStateOf<Float?>(null) }
    var position by remember { mutableStateOf(Offset.Zero) }
    Modifier
        .modifierLocalConsumer { ownZIndex = SourceZIndex.current }
        .onGloballyPositioned { position = it.positionInRoot() }
        .drawWithContent {
            val ownZ = ownZIndex
            val area = Rect(position, size)
            val under = state.sources.filter {
                (ownZ == null || it.zIndex < ownZ) && it.bounds.overlaps(area)
            }
            clipRect {
                if (style.backgroundColor.isSpecified) drawRect(style.backgroundColor)
                blurLayer.record {
                    for (source in under) {
                        translate(source.bounds.left - position.x, source.bounds.top - position.y) {
                            drawLayer(source.layer)
                        }
                    }
                }
                val radius = style.blurRadius.toPx()
                blurLayer.renderEffect =
                    if (Build.VERSION.SDK_INT >= 31 && radius > 0f) BlurEffect(radius, radius) else null
                drawLayer(blurLayer)
                for (tint in style.tints) drawRect(tint.color)
            }
            drawContent()
        }
}
