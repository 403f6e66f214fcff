/*
 * Constraint block pinning a composable's end edge to its parent's end.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.constraintlayout.compose.ConstrainScope

internal val RightCropEndConstraint: ConstrainScope.() -> Unit = {
    end.linkTo(parent.end)
}
