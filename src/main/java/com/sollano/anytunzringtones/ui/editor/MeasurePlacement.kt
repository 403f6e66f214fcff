/*
 * Placement callback that hands the captured measurables to the measurer's performLayout, which
 * runs as an extension inside the given placement scope.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.sollano.anytunzringtones.ui.editor

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class MeasurePlacement(
        private val measurer: Measurer,
        private val measurables: List<Measurable>,
    ) : (Placeable.PlacementScope) -> Unit {
        override fun invoke(scope: Placeable.PlacementScope) {
            with(measurer) { scope.performLayout(measurables) }
        }
    }
