/*
 * Constraint block that pins an element to the parent's start and aligns it vertically with the
 * title by linking to the title's top and bottom.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class TitleRowConstraints(
        private val title: ConstrainedLayoutReference,
    ) : (ConstrainScope) -> Unit {
        override fun invoke(constrainScope: ConstrainScope) = constrainScope.run {
            start.linkTo(parent.start); top.linkTo(title.top); bottom.linkTo(title.bottom)
        }
    }
