/*
 * Places a composable between a title and a nav bar. Its start sits on the parent's start, its top
 * under the title's bottom, and its bottom on the nav bar's top.
 */
package com.sollano.anytunzringtones.ui.settings

internal class TitleNavBarConstraints(
    private val title: androidx.constraintlayout.compose.ConstrainedLayoutReference,
    private val navBar: androidx.constraintlayout.compose.ConstrainedLayoutReference,
) : (androidx.constraintlayout.compose.ConstrainScope) -> Unit {
    override fun invoke(constrainScope: androidx.constraintlayout.compose.ConstrainScope) {
        // Only the start edge is linked horizontally, so the composable stays against the parent's
        // start at its own width.
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.top.linkTo(title.bottom)
        constrainScope.bottom.linkTo(navBar.top)
        // fillToConstraints takes the height between the linked edges, title bottom to navBar top.
        constrainScope.height = androidx.constraintlayout.compose.Dimension.fillToConstraints
    }
}
