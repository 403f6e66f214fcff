/*
 * Constraint block that aligns only a child's end edge with its parent's end edge.
 */
package com.sollano.anytunzringtones.ui.paywall

import androidx.constraintlayout.compose.ConstrainScope

internal object EndConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
