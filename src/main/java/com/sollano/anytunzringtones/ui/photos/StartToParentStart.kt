/*
 * Pins a ConstraintLayout child's start edge to its parent's start edge and constrains nothing
 * else.
 */
package com.sollano.anytunzringtones.ui.photos

import androidx.constraintlayout.compose.ConstrainScope

private object StartToParentStart : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
    }
}
