/*
 * Function object that passes each invocation to the given onPlayPauseClick callback.
 */
package com.sollano.anytunzringtones.ui.home

internal class RingtoneItemPlayPauseAction(
    private val onPlayPauseClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onPlayPauseClick()
    }
}
