/*
 * Holds reusable constrainAs blocks. TitleConstraints centers an element horizontally at the
 * parent's top, and SubtitleConstraints aligns an element to the parent's start, directly below
 * the given title reference.
 */
package com.sollano.anytunzringtones.ui.photos

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal object TitleConstraints : (ConstrainScope) -> Unit {

    override fun invoke(it: ConstrainScope) {
        it.start.linkTo(it.parent.start)
        it.end.linkTo(it.parent.end)
        it.top.linkTo(it.parent.top)
    }
}

internal class SubtitleConstraints(
    private val title: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(parent.start)
            top.linkTo(title.bottom)
        }
    }
}
