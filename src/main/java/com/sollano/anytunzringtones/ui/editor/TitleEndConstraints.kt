/*
 * Constraint block that pins an element to the parent's end and centres it vertically on the title
 * by linking to the title's top and bottom.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class TitleEndConstraints(
        private val title: ConstrainedLayoutReference,
    ) : (ConstrainScope) -> Unit {
        override fun invoke(constrainScope: ConstrainScope) = constrainScope.run {
            end.linkTo(parent.end); top.linkTo(title.top); bottom.linkTo(title.bottom)
        }
    }
