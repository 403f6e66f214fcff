/*
 * Places a child after the slide icon, vertically centred in the parent, with its end edge linked
 * to the dim box's end.
 */
package com.sollano.anytunzringtones.ui.photos

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class SlideIconConstraints(
    private val slideIcon: ConstrainedLayoutReference,
    private val dimBox: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(slideIcon.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            // Because both start and end are linked, the child is centred at its content width
            // between the slide icon and the dim box's end.
            end.linkTo(dimBox.end)
        }
    }
}
