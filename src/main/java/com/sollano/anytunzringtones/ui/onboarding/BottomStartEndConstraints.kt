package com.sollano.anytunzringtones.ui.onboarding

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Constraints that pin an element to the parent's bottom edge and center it horizontally.
 */
internal object BottomStartEndConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            // Bottom sits on the parent's edge with no margin; start and end together center
            // horizontally.
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
