/*
 * Applies the same four parent-edge links and fill sizing as FillParentConstraints, but refers to
 * Dimension by its full package path instead of importing it.
 */
package com.sollano.anytunzringtones.ui.photos

import androidx.constraintlayout.compose.ConstrainScope

internal object FillParentConstraintsTwo : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
            // Both dimensions fill the space between the linked edges, so the child takes on the
            // parent's full width and height.
            width = androidx.constraintlayout.compose.Dimension.fillToConstraints
            height = androidx.constraintlayout.compose.Dimension.fillToConstraints
        }
    }
}
