/*
 * Pins a ConstraintLayout child's bottom edge to its parent's bottom and leaves the other edges
 * unconstrained.
 */
package com.sollano.anytunzringtones.ui.photos

import androidx.constraintlayout.compose.ConstrainScope

internal object BottomToParentBottom : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
