/*
 * Placement block for a custom layout. Calling it with a placement scope runs the measurer's
 * performLayout on the stored measurables. Calling it inside measurer.apply lets that Measurer
 * extension resolve on the scope.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.sollano.anytunzringtones.ui.photos

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

private class CategorySelectorPlacement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
): (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        measurer.apply {
            scope.performLayout(measurables)
        }
    }
}
