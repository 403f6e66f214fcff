/*
 * Constraint block that anchors a child to the bottom of its parent and to both horizontal edges.
 */
package com.sollano.anytunzringtones.ui.paywall

import androidx.constraintlayout.compose.ConstrainScope

internal object BottomStartEndConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
