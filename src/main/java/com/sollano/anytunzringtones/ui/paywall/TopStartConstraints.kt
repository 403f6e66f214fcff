/*
 * Constraint block that anchors a child to the parent's top-start corner and leaves its end and
 * bottom unconstrained.
 */
package com.sollano.anytunzringtones.ui.paywall

import androidx.constraintlayout.compose.ConstrainScope

internal object TopStartConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.start.linkTo(constrainAs.parent.start)
    }
}
