package com.sollano.anytunzringtones.ui.onboarding

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Constraints that pin an element to the parent's end and top edges.
 */
internal object EndTopConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            // Only end and top are linked; start and bottom stay unconstrained.
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }
    }
}
