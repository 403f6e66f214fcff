/*
 * Pins a composable's bottom edge to its parent's bottom inside a ConstraintLayout constrain
 * block, and sets no other links.
 */
package com.sollano.anytunzringtones.ui.settings

internal object BottomToParentBottom : (androidx.constraintlayout.compose.ConstrainScope) -> Unit {
    override fun invoke(constrainScope: androidx.constraintlayout.compose.ConstrainScope) {
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)
    }
}
