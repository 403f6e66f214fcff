/*
 * Logs each start-seconds value under the "start_seconds" tag, then forwards it to the optional
 * callback.
 */
package com.sollano.anytunzringtones.ui.editor

import android.util.Log

internal class StartSecondsLogger(
    val onStartSecondsChanged: ((Int) -> Unit)?,
) : (Int) -> Unit {
    override fun invoke(seconds: Int) {
        Log.d("start_seconds", "seconds offset = $seconds")
        onStartSecondsChanged?.invoke(seconds)
    }
}
