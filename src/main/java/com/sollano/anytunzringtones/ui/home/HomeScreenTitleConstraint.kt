/*
 * Places an element at the parent's start, in the vertical space between the given title's bottom
 * and the parent's bottom.
 */
package com.sollano.anytunzringtones.ui.home

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class HomeScreenTitleConstraint(private val title: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start)
            top.linkTo(title.bottom)
            bottom.linkTo(parent.bottom)
            // The height stretches to fill that gap, which needs both the top and bottom links set
            // above.
            height = Dimension.fillToConstraints
        }
    }
}
