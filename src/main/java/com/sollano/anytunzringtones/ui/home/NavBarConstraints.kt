/*
 * Remembers constraints that stretch an element between the parent's start and end and put its
 * bottom on navBar's top, so it sits just above navBar.
 */
package com.sollano.anytunzringtones.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

@Composable
internal fun NavBarConstraints(navBar: ConstrainedLayoutReference): ConstrainScope.() -> Unit {
    return remember(navBar) {
        fun ConstrainScope.() {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(navBar.top)
        }
    }
}
