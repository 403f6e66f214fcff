package com.sollano.anytunzringtones

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds; work on other threads posts back to it. */
fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** Calls [start] with a callback and waits on the main looper until the callback has a value. */
fun <T> awaitCallback(start: ((T) -> Unit) -> Unit): T {
    var result: Result<T>? = null
    start { result = Result.success(it) }
    idleUntil { result != null }
    return result!!.getOrThrow()
}
