/*
 * Stateless constrain block, kept as one shared object, that pins a composable's bottom edge to
 * its parent's bottom.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.constraintlayout.compose.ConstrainScope

private object ParentBottomConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        constraints.apply {
            bottom.linkTo(parent.bottom)
        }
    }
}
