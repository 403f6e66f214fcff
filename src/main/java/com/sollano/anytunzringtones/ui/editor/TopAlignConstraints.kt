/*
 * Constraint block that only links an element's top to the parent's top.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.constraintlayout.compose.ConstrainScope

object TopAlignConstraints : (ConstrainScope) -> Unit {
        override fun invoke(constrainScope: ConstrainScope) = constrainScope.run {
            top.linkTo(parent.top)
        }
    }
