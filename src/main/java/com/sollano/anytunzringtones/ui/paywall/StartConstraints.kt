/*
 * Constraint block that aligns only a child's start edge with its parent's start.
 */
package com.sollano.anytunzringtones.ui.paywall

import androidx.constraintlayout.compose.ConstrainScope

internal object StartConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
    }
}
