/*
 * Text-change callback that keeps the ring name state and an optional listener in step.
 */
package com.sollano.anytunzringtones.ui.editor

import androidx.compose.runtime.MutableState

class RingNameChangeHandler(
        private val onNameChanged: ((String) -> Unit)?,
        private val ringNameTxt: MutableState<String>,

    ) : (String) -> Unit {
        override fun invoke(value: String) {
            // The state is written first, so the listener receives the new value.
            ringNameTxt.value = value
            onNameChanged?.invoke(ringNameTxt.value)
        }
    }
