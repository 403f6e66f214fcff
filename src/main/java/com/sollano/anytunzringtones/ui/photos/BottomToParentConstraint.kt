/*
 * Constraint block that pins a constrained child's bottom edge to its parent's bottom.
 */
package com.sollano.anytunzringtones.ui.photos

import androidx.constraintlayout.compose.ConstrainScope

private val BottomToParentConstraint: (ConstrainScope.() -> Unit) =
    {
        bottom.linkTo(parent.bottom)
    }
