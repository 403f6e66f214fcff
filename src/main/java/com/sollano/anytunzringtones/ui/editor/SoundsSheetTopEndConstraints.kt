/*
 * Singleton constraint block that anchors an element to the top-end corner of the sounds sheet's
 * parent.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.constraintlayout.compose.ConstrainScope

internal object SoundsSheetTopEndConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(
        constrainAs: ConstrainScope
    ) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
