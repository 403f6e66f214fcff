/*
 * Places a crop area between two sibling references and stretches it over the parent's full
 * height.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class CropAreaConstraints(
    private val leftCrop: ConstrainedLayoutReference,
    private val rightCrop: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(leftCrop.end)
        constrainAs.end.linkTo(rightCrop.start)
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        // fillToConstraints makes the width equal the gap between leftCrop's end and rightCrop's
        // start, so the area resizes whenever either edge moves.
        constrainAs.width = Dimension.fillToConstraints
    }
}
