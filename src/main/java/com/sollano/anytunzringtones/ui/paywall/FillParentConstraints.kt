/*
 * Constraint block that links all four edges of a child to its parent.
 */
package com.sollano.anytunzringtones.ui.paywall

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object FillParentConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
            // With both top and bottom linked, fillToConstraints stretches the height across the
            // parent's full height.
            height = Dimension.fillToConstraints
        }
    }
}
