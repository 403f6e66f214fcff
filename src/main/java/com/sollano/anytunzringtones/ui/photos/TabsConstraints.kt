/*
 * Fits a child vertically into the gap between the bottom of the categories tab and the top of the
 * nav bar. No horizontal links are set.
 */
package com.sollano.anytunzringtones.ui.photos

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class TabsConstraints(
    private val categoriesTab: ConstrainedLayoutReference,
    private val navBar: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(categoriesTab.bottom)
            bottom.linkTo(navBar.top)
            // fillToConstraints makes the height equal to that gap. For example, a tab bottom at
            // 100 and a nav bar top at 700 give a height of 600.
            height = Dimension.fillToConstraints
        }
    }
}
