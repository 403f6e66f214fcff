/*
 * Wraps an optional create callback in a remembered lambda that does nothing while the callback is
 * null.
 */
package com.sollano.anytunzringtones.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
private fun CreateClickAction(
    onCreateClick: (() -> Unit)?,
): () -> Unit {
    return remember(onCreateClick) {
        fun() {
            onCreateClick?.invoke()
        }
    }
}
