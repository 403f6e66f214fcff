/*
 * Stateless singleton constraint block that pins a child to the parent's end and links its top and
 * bottom to the parent; no size is set here.
 */
package com.sollano.anytunzringtones.ui.home

import androidx.constraintlayout.compose.ConstrainScope

internal object RingtoneItemParentConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        constraint.end.linkTo(constraint.parent.end)
        constraint.top.linkTo(constraint.parent.top)
        constraint.bottom.linkTo(constraint.parent.bottom)
    }
}
