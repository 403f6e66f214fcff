/*
 * Supplies a remembered constraint block that pins an element's bottom edge to the parent's bottom
 * and leaves the other edges unconstrained.
 */
package com.sollano.anytunzringtones.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.constraintlayout.compose.ConstrainScope

@Composable
internal fun BottomConstraint(): ConstrainScope.() -> Unit {
    return remember {
        fun ConstrainScope.() {
            bottom.linkTo(parent.bottom)
        }
    }
}
