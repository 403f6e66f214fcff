package com.sollano.anytunzringtones.ui.photos

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Linking start and end centres the title horizontally.
 */
internal object TitleConstraints : (ConstrainScope) -> Unit {

    override fun invoke(it: ConstrainScope) {
        it.start.linkTo(it.parent.start)
        it.end.linkTo(it.parent.end)
        it.top.linkTo(it.parent.top)
    }
}
