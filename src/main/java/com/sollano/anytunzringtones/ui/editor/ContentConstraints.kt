/*
 * Constrains a composable vertically between the bottom of the soundLines reference and the top of
 * the bottomContent reference, as a reusable ConstraintLayout block.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ContentConstraints(
    private val soundLines: ConstrainedLayoutReference,
    private val bottomContent: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        constraints.apply {
            top.linkTo(soundLines.bottom)
            bottom.linkTo(bottomContent.top)
        }
    }
}
