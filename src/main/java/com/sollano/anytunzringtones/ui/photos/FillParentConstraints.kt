/*
 * Stretches a ConstraintLayout child over its whole parent by linking all four of its edges to the
 * parent's edges.
 */
package com.sollano.anytunzringtones.ui.photos

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object FillParentConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
            // fillToConstraints makes the size follow the linked edges. Without it, the child
            // would keep its content size and sit centred between them.
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }
}
