/*
 * Remembers constraints that pin an element to the parent's start, top and bottom and leave its
 * end free. With no keys, it is built only once.
 */
package com.sollano.anytunzringtones.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.constraintlayout.compose.ConstrainScope

@Composable
private fun RingtoneItemConstraints(): ConstrainScope.() -> Unit {
    return remember {
        fun ConstrainScope.() {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
