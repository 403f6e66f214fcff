/*
 * Renders one grid cell per index as a hand-built ConstraintLayout. The item at that index gets a
 * padded, rounded cell of fixed aspect ratio, and a remembered Measurer measures and places its
 * children through MultiMeasureLayout. PhotosConstraintContent receives the shared
 * constraintScope, contentTracker and onHelpersChanged, while the measure policy solves
 * constraintSet, which was built from that same scope. A write to contentTracker or a call to
 * onHelpersChanged invalidates the measure policy, so the next measure solves the constraints
 * again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.sollano.anytunzringtones.ui.photos

import android.content.Context
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider
import androidx.constraintlayout.core.widgets.Optimizer
import dev.chrisbanes.haze.HazeState

internal class ItemContent(
    private val items: List<String>,
    private val context: Context,
    private val hazeState: HazeState,
    private val isTablet: Boolean,
    private val interactionSource: MutableInteractionSource,
    private val onClickItem: Function1<String, Unit>
) : @Composable (LazyGridItemScope, Int) -> Unit {

    @Suppress("DEPRECATION")
    @Composable
    override fun invoke(
        scope: LazyGridItemScope,
        index: Int
    ) {
        // Indices outside items throw, so the grid must only pass indices below items.size.
        val item = items[index]
        // Aspect ratio is width over height, so a cell 120 px wide is 200 px tall.
        val sizedModifier = Modifier
            .fillMaxWidth()
            .aspectRatio(0.6f)
        // Clipping after padding rounds only the inner area, which leaves neighbouring cells 7 dp
        // apart horizontally and 9 dp apart vertically.
        val cellModifier = sizedModifier
            .padding(start = 3.5.dp, top = 0.dp, end = 3.5.dp, bottom = 9.dp)
            .clip(RoundedCornerShape(10.dp))
        val density = LocalDensity.current
        // It is remembered without keys, so the measurer keeps the density from the first
        // composition.
        val measurer = remember { Measurer(density) }
        val constraintScope = remember { ConstraintLayoutScope() }
        val remeasureRequesterState = remember { mutableStateOf(false) }
        val constraintSet = remember { ConstraintSetForInlineDsl(constraintScope) }
        // neverEqualPolicy makes every write count as a change, even though the value is always
        // Unit.
        val contentTracker = remember { mutableStateOf(Unit, neverEqualPolicy()) }
        val measurePolicy = remember(measurer, Optimizer.OPTIMIZATION_STANDARD) {
            object : MeasurePolicy {
                override fun MeasureScope.measure(
                    measurables: List<Measurable>, constraints: Constraints,
                ) = run {
                    // Read both states so content changes and remeasure requests trigger a new measure
                    contentTracker.value
                    // performMeasure solves the constraint set against the children and returns
                    // the container size that layout then uses.
                    val size = measurer.performMeasure(
                        constraints, layoutDirection, constraintSet, measurables, Optimizer.OPTIMIZATION_STANDARD
                    )
                    remeasureRequesterState.value
                    layout(size.width, size.height) {
                        // performLayout places the children using the results of the preceding
                        // performMeasure call.
                        with(measurer) { this@layout.performLayout(measurables) }
                    }
                }
            }
        }
        val onHelpersChanged = remember {
            {
                // Negating the flag always produces a new value, and knownDirty marks
                // constraintSet as needing a rebuild.
                remeasureRequesterState.value = !remeasureRequesterState.value
                constraintSet.knownDirty = true
            }
        }
        MultiMeasureLayout(
            modifier = cellModifier
                .semantics {
                    designInfoProvider = measurer
                },
            content = {
                PhotosConstraintContent(
                    contentTracker,
                    constraintScope, onHelpersChanged, context, item, hazeState, isTablet, interactionSource, onClickItem
                )()
            },
            measurePolicy = measurePolicy
        )
    }
}
