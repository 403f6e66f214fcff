package com.sollano.anytunzringtones.ui.onboarding

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Constraints that place an element directly above [continueBtn] and center it horizontally
 * in the parent.
 */
internal class ContinueButtonConstraints(
    private val continueBtn: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            // Bottom meets continueBtn's top with no margin; horizontal centering uses the parent,
            // not the button.
            bottom.linkTo(continueBtn.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
