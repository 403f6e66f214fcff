/*
 * Constraint block that places an element at the parent's top, horizontally between the end of
 * cancelBtn and the start of saveBtn.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class CancelButtonConstraints(
        private val cancelBtn: ConstrainedLayoutReference, private val saveBtn: ConstrainedLayoutReference
    ) : (ConstrainScope) -> Unit {
        override fun invoke(constrainScope: ConstrainScope) = constrainScope.run {
            start.linkTo(cancelBtn.end); top.linkTo(parent.top); end.linkTo(saveBtn.start)
        }
    }
