package com.sollano.anytunzringtones

import android.app.AppOpsManager
import android.content.Context
import android.os.Looper
import android.os.Process
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import kotlinx.coroutines.runBlocking
import org.junit.runner.Description
import org.junit.runners.model.Statement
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

/**
 * Launches MainActivity as a start with [launchCount] stored launches (the count that onCreate
 * raised included), as a new process has it: unpaid unless [paid], the paywall still due.
 */
fun launchApp(launchCount: Int, paid: Boolean = false): ActivityScenario<MainActivity> {
    Application.isPurchased = paid
    Application.isPremiumNeeded = true
    settledLaunchCount()
    runBlocking { with(Application) { instance.dataStore.edit { it[LAUNCH_COUNT_DATA] = launchCount } } }
    return ActivityScenario.launch(MainActivity::class.java)
}

/** The stored launch count once onCreate's own increment, run on a background thread, has landed. */
fun settledLaunchCount(): Int {
    var last = -1
    while (Application.getOnboardCountData().also { Thread.sleep(150) } != last) last = Application.getOnboardCountData()
    return last
}

/** The system's write-settings switch for the app: MODE_DEFAULT as a new install has it, MODE_ALLOWED once the user turns it on. */
fun writeSettings(context: Context, mode: Int) =
    shadowOf(context.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), context.packageName, mode)

/**
 * The app tests' compose rule: createEmptyComposeRule's, which afterwards also runs what its
 * teardown leaves on the main looper. Robolectric clears the looper between tests, and a dispatch
 * of Compose's main dispatcher dropped there leaves that dispatcher stuck for the class's later
 * tests, whose screens then never get idle.
 */
fun appComposeRule(): ComposeTestRule = createEmptyComposeRule().let { compose ->
    object : ComposeTestRule by compose {
        override fun apply(base: Statement, description: Description) = object : Statement() {
            override fun evaluate() = try { compose.apply(base, description).evaluate() } finally { shadowOf(Looper.getMainLooper()).idle() }
        }
    }
}
