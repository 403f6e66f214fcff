package com.sollano.anytunzringtones.ui.home

import androidx.constraintlayout.compose.ConstrainScope

internal object HomeScreenEdgesConstraint : (ConstrainScope) -> Unit {
    /**
     * Pins start, end and top to the parent; the bottom is left free.
     */
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(constrainAs.parent.top)
    }
}
