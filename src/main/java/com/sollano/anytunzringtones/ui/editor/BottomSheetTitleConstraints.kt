/*
 * Centers an element vertically in the space between the title's bottom edge and the parent's
 * bottom. No horizontal links are set here.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class BottomSheetTitleConstraints(private val title: ConstrainedLayoutReference) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(
        constrainAs: ConstrainScope
    ) {
        constrainAs.top.linkTo(title.bottom)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
