package com.sollano.anytunzringtones.ui.onboarding

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Constraints that pin an element to the parent's top edge and center it horizontally.
 */
internal object TopStartEndConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
            // Linking both start and end to the parent centers the element horizontally by
            // default.
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
