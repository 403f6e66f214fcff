/*
 * Constraint block pinning a composable's start and end edges to its parent's.
 */
package com.sollano.anytunzringtones.ui.photos

import androidx.constraintlayout.compose.ConstrainScope

internal val CategorySelectorSpanConstraints: ConstrainScope.() -> Unit = {
    start.linkTo(parent.start)
    end.linkTo(parent.end)
}
