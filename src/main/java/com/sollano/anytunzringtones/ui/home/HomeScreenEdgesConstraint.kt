/*
 * Pins an element's start, end and top edges to its parent's and leaves the bottom edge
 * unconstrained.
 */
package com.sollano.anytunzringtones.ui.home

import androidx.constraintlayout.compose.ConstrainScope

internal object HomeScreenEdgesConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(scope.parent.top)
    }
}
