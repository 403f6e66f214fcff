/*
 * Links a composable's start, end and top edges to its parent's, so it sits at the top and is
 * centered horizontally by the default bias.
 */
package com.sollano.anytunzringtones.ui.settings

internal object StartEndTopLinks : (androidx.constraintlayout.compose.ConstrainScope) -> Unit {
    override fun invoke(constrainScope: androidx.constraintlayout.compose.ConstrainScope) {
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(constrainScope.parent.end)
        constrainScope.top.linkTo(constrainScope.parent.top)
    }
}
