/*
 * Constraint block that places a ConstraintLayout child right after the end of the actions
 * reference and links it to the parent's top and bottom.
 */
package com.sollano.anytunzringtones.ui.home

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class RingtoneItemActionsConstraints(
    private val actions: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(actions.end)
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        // fillToConstraints stretches the height across the span between the top and bottom links
        // instead of wrapping the content.
        scope.height = Dimension.fillToConstraints
    }
}
