/*
 * Pins only the item's start edge to its parent's start and leaves every other edge unconstrained.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.constraintlayout.compose.ConstrainScope

object LeftCropParentStartConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
    }
}
