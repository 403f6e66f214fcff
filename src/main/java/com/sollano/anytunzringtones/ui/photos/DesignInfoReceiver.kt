/*
 * Semantics lambda that stores a Measurer as the design info provider on each receiver it is
 * applied to; visibility checks are suppressed to reach that property.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.sollano.anytunzringtones.ui.photos

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

private class DesignInfoReceiver(private val measurer: Measurer) :
    (SemanticsPropertyReceiver) -> Unit
{
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Stores the same measurer instance on every receiver, without copying it.
        receiver.designInfoProvider = measurer
    }
}
