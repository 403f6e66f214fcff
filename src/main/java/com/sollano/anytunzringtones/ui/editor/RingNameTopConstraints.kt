/*
 * Constraint block that places an element's top at the bottom of the ringName reference. No
 * horizontal or bottom links are set.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class RingNameTopConstraints(
        private val ringName: ConstrainedLayoutReference,
    ) : (
            ConstrainScope
        ) -> Unit {
        override fun invoke(constrainScope: ConstrainScope) = constrainScope.run {
            top.linkTo(ringName.bottom)
        }
    }
