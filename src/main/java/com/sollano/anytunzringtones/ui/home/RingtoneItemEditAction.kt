/*
 * Function object that calls the given onEditClick callback on each invocation.
 */
package com.sollano.anytunzringtones.ui.home

internal class RingtoneItemEditAction(
    private val onEditClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onEditClick()
    }
}
