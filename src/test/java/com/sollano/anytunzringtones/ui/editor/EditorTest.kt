package com.sollano.anytunzringtones.ui.editor

import android.provider.MediaStore
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import best.create.ringtone.maker.audio.mp3.converter.garage.R
import com.sollano.anytunzringtones.MainActivity
import com.sollano.anytunzringtones.ProbingMediaExtractor
import com.sollano.anytunzringtones.awaitCallback
import com.sollano.anytunzringtones.idleUntil
import com.sollano.anytunzringtones.launchApp
import com.sollano.anytunzringtones.ui.home.HomeViewModel
import mediastore.MediaStoreProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The editor, opened from home with Create (one row: the bundled standard ring). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ProbingMediaExtractor::class])
class EditorTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        launchApp(launchCount = 2, paid = true).onActivity { activity = it }
        rule.mainClock.autoAdvance = false
        waitFor { shown("Create") }
        tap("Create")
        waitFor { shown("Editor") }
    }

    private fun stars() = rule.onAllNodesWithContentDescription("Star icon").fetchSemanticsNodes()

    private fun tap(text: String) = rule.onNodeWithText(text).performClick()

    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** Runs frames and the main looper until [done] holds (home's endless animation never lets Compose idle). */
    private fun waitFor(done: () -> Boolean) = idleUntil(30_000) { rule.mainClock.advanceTimeByFrame(); done() }

    private fun home() = waitFor { !shown("Editor") && shown("Create") }

    /** Mixes written to the MediaStore (saving writes one). */
    private fun saved() = activity.contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!.use { it.count }

    private fun tapIcon(description: String) = rule.onNodeWithContentDescription(description).performClick()

    private fun rows() = rule.onAllNodesWithContentDescription("Left crop draggable button", useUnmergedTree = true).fetchSemanticsNodes().size / 2

    @Test
    fun addRowFromTheBundledSounds() {
        tapIcon("Add sound button")
        waitFor { shown("Sounds") }
        tap("Sounds")
        waitFor { shown("Arctic") }
        tap("Arctic")
        tap("Select")
        waitFor { rows() == 2 }
    }

    @Test
    fun aSixteenthRowOpensTheLimitDialog() {
        // 14 more rows as the picker adds them, through a view model of the same database.
        val vm = ViewModelProvider(activity)[HomeViewModel::class.java]
        repeat(14) { awaitCallback<Long> { vm.onRawMediaSelected(activity, R.raw.arctic, "Arctic", callback = it) } }
        waitFor { rows() > 1 }
        tapIcon("Add sound button")
        waitFor { shown("Maximum limit reached") }
        assertFalse(shown("Sounds"))
    }

    @Test
    fun deleteRemovesTheActiveRowAfterConfirmingDownToTheLastRow() {
        val vm = ViewModelProvider(activity)[HomeViewModel::class.java]
        repeat(2) { awaitCallback<Long> { vm.onRawMediaSelected(activity, R.raw.arctic, "Arctic", callback = it) } }
        waitFor { rows() == 3 }
        // The first row is active; after its removal the next one is.
        for (left in listOf(2, 1)) {
            tapIcon("Delete button")
            waitFor { shown("Remove") }
            tap("Remove")
            waitFor { rows() == left }
        }
        tapIcon("Delete button")
        waitFor { shown("It's last sound row") }
        assertFalse(shown("Remove"))
    }

    @Test
    fun saveStoresTheMixUnderTheTypedNameAndGoesHome() {
        rule.onNode(hasSetTextAction()).performTextReplacement("My mix")
        tap("Save")
        // The first save asks for a rating first; a star saves as well.
        waitFor { stars().isNotEmpty() }
        rule.onAllNodesWithContentDescription("Star icon")[4].performClick()
        home()
        waitFor { shown("My mix") }
        assertEquals(1, saved())
    }

    @Test
    fun cancelAfterConfirmingGoesHomeWithNothingSaved() {
        tap("Cancel")
        waitFor { shown("Submit") }
        tap("Submit")
        home()
        assertEquals(0, saved())
    }
}
