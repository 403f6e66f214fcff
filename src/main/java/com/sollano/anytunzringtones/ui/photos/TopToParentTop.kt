/*
 * Pins a ConstraintLayout child's top edge to its parent's top edge and leaves the other edges
 * free.
 */
package com.sollano.anytunzringtones.ui.photos

import androidx.constraintlayout.compose.ConstrainScope

private object TopToParentTop : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
    }
}
