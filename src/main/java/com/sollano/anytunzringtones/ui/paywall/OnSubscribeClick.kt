/*
 * Click handler that forwards to the optional subscribe callback and is a no-op when it is null.
 */
package com.sollano.anytunzringtones.ui.paywall

internal class OnSubscribeClick(private val onSubscribe: (() -> Unit)?) : () -> Unit {
    override fun invoke(){
        onSubscribe?.invoke()
    }
}
