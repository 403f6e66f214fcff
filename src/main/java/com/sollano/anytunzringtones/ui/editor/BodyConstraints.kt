/*
 * Constraint block that hangs an element below the title and stretches it down to the parent's
 * bottom.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class BodyConstraints(
        private val title: ConstrainedLayoutReference
    ) : (ConstrainScope) -> Unit {
        override fun invoke(constrainScope: ConstrainScope) = constrainScope.run {
            top.linkTo(title.bottom); bottom.linkTo(parent.bottom)
            // Fills the span between the two links rather than wrapping its content.
            height = Dimension.fillToConstraints
        }
    }
