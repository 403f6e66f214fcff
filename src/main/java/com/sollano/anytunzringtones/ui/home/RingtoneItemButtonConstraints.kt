/*
 * Constraint block that fits a child horizontally between the end of the btn reference and the
 * start of the actions reference.
 */
package com.sollano.anytunzringtones.ui.home

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class RingtoneItemButtonConstraints(
    private val btn: ConstrainedLayoutReference,
    private val actions: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(btn.end)
        scope.end.linkTo(actions.start)
        // The width fills whatever gap remains between the two horizontal links, so it changes as
        // those references move.
        scope.width = Dimension.fillToConstraints
    }
}
