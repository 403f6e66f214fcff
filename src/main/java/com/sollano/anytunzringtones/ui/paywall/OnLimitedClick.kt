/*
 * Click handler that calls the optional callback, or does nothing if it is null.
 */
package com.sollano.anytunzringtones.ui.paywall

internal class OnLimitedClick(private val onLimited: (() -> Unit)?) : () -> Unit {
    override fun invoke(){
        onLimited?.invoke()
    }
}
