/*
 * Constraint block for the sounds sheet that stretches an element between the parent's start and
 * end and centers it vertically on the close button's top-to-bottom span.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class SoundsSheetCloseButtonConstraints(private val closeBtn: ConstrainedLayoutReference) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(
        constrainAs: ConstrainScope
    ) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(closeBtn.top)
        constrainAs.bottom.linkTo(closeBtn.bottom)
    }
}
