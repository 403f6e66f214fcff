/*
 * A shared action that does nothing, for callers that need a function.
 */
package com.sollano.anytunzringtones.ui.editor

internal object EditorNoOpAction : () -> Unit {
    override fun invoke() = Unit
}
