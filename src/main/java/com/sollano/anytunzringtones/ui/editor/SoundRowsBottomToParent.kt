/*
 * Shared constraint block that pins a layout's bottom edge to its parent's bottom.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.constraintlayout.compose.ConstrainScope

internal object SoundRowsBottomToParent : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) { bottom.linkTo(parent.bottom) }
    }
}
