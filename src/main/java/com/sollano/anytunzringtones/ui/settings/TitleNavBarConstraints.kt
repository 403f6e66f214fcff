package com.sollano.anytunzringtones.ui.settings

internal class TitleNavBarConstraints(
    private val title: androidx.constraintlayout.compose.ConstrainedLayoutReference,
    private val navBar: androidx.constraintlayout.compose.ConstrainedLayoutReference,
) : (androidx.constraintlayout.compose.ConstrainScope) -> Unit {
    /**
     * Fills the gap between title and navBar. Only start is linked horizontally; end is left free.
     */
    override fun invoke(constrainScope: androidx.constraintlayout.compose.ConstrainScope) {
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.top.linkTo(title.bottom)
        constrainScope.bottom.linkTo(navBar.top)
        // Dimension.percent is a fraction of the parent, so 1.0f means 100 percent.
        constrainScope.height = androidx.constraintlayout.compose.Dimension.percent(1.0f)
    }
}
