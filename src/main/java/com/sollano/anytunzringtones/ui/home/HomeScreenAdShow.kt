/*
 * Adapts an optional ad-show callback to a no-argument function that does nothing when the
 * callback is null.
 */
package com.sollano.anytunzringtones.ui.home

internal class HomeScreenAdShow(
    private val onAdShow: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        onAdShow?.invoke()
    }
}
