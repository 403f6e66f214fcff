/*
 * Constrains a ConstraintLayout child to start right after the referenced ad icon and to sit
 * vertically centred within its parent.
 */
package com.sollano.anytunzringtones.ui.photos

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class AdIconConstraints(
    private val adIcon: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(adIcon.end)
            // Linking both top and bottom to the parent centres the child vertically.
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
