package com.sollano.anytunzringtones.ui.editor

import android.media.MediaPlayer
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.swipeRight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import best.create.ringtone.maker.audio.mp3.converter.garage.R
import com.sollano.anytunzringtones.Application
import com.sollano.anytunzringtones.MainActivity
import com.sollano.anytunzringtones.ProbingMediaExtractor
import com.sollano.anytunzringtones.awaitCallback
import com.sollano.anytunzringtones.ffmpeg
import com.sollano.anytunzringtones.seconds
import com.sollano.anytunzringtones.idleUntil
import com.sollano.anytunzringtones.appComposeRule
import com.sollano.anytunzringtones.launchApp
import com.sollano.anytunzringtones.ui.home.HomeViewModel
import java.io.File
import mediastore.MediaStoreProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer

/** The editor, opened from home with Create (one row: the bundled standard ring). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ProbingMediaExtractor::class], qualifiers = "w411dp-h891dp")
class EditorTest {
    @get:Rule
    val rule = appComposeRule()
    private lateinit var activity: MainActivity
    private lateinit var scenario: ActivityScenario<MainActivity>

    @Before
    fun start() {
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        scenario = launchApp(launchCount = 2, paid = true).onActivity { activity = it }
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
        // The tile previews its sound; Robolectric's player gets the sound's real length.
        val arctic = File(activity.filesDir, "arctic.mp3").apply { writeBytes(activity.resources.openRawResource(R.raw.arctic).readBytes()) }
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo((seconds(arctic) * 1000).toInt(), 0) }
        var preview: MediaPlayer? = null
        ShadowMediaPlayer.setCreateListener { player, _ -> preview = player }
        tap("Arctic")
        waitFor { preview?.isPlaying == true }
        tap("Select")
        waitFor { rows() == 2 }
        // Select ends the preview.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(preview!!).state)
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

    private fun vm() = ViewModelProvider(activity)[HomeViewModel::class.java]

    private fun addArctic() = awaitCallback<Long> { vm().onRawMediaSelected(activity, R.raw.arctic, "Arctic", callback = it) }

    /** A row of a [seconds]-long tone, added as a picked file. */
    private fun addTone(seconds: Int): Int {
        val tone = File(activity.filesDir, "tone.mp3").also { ffmpeg("-f", "lavfi", "-i", "sine=d=$seconds", "-b:a", "32k", it.path) }
        return awaitCallback<Long> { vm().onMediaSelected(activity, Uri.fromFile(tone), title = "Tone", callback = it) }.toInt()
    }

    /** The rows' titles in their order, as Room keeps them. */
    private fun titles() = vm().run { subscribeToSoundsData(); idleUntil { soundsData.value != null }; soundsData.value!!.map { it.title } }

    @Test
    fun replaceSwapsTheActiveRowsSoundInItsPlace() {
        addArctic()
        waitFor { shown("Arctic") }
        // Select the second row; tapping it again keeps it selected.
        repeat(2) { tap("Arctic") }
        tap("Replace")
        waitFor { shown("Sounds") }
        tap("Sounds")
        waitFor { shown("Bass Guitar") }
        tap("Bass Guitar")
        tap("Select")
        waitFor { !shown("Arctic") && shown("Bass Guitar") }
        waitFor { titles() == listOf("Standard Ring", "Bass Guitar") }
        assertEquals(2, rows())
    }

    @Test
    fun tapSelectsARowItsHandlesCutItLongPressMovesItUndoRestoresTheLastCutAndScrollingSetsItsStart() {
        // A 20 s file, so the row (7 dp a half second) is wide enough to cut.
        val id = addTone(20)
        waitFor { shown("Tone") }
        tap("Tone")
        val track = vm().getDataForTrack(id)!!
        waitFor { track.durationNeeded == 20 }
        // The second row's handles (both are described as the left one).
        fun handle(i: Int) = rule.onAllNodesWithContentDescription("Left crop draggable button", useUnmergedTree = true)[2 + i]
        handle(0).performTouchInput { swipeRight(centerX, centerX + 60.dp.toPx()) }
        waitFor { track.startCropSeconds > 0 }
        assertEquals(20, track.startCropSeconds + track.durationNeeded)
        val (start, cut) = track.startCropSeconds to track.durationNeeded
        handle(1).performTouchInput { swipeLeft(centerX, centerX - 60.dp.toPx()) }
        waitFor { track.durationNeeded < cut }
        assertEquals(start, track.startCropSeconds)
        tap("Undo")
        waitFor { track.durationNeeded == cut }
        rule.onNodeWithText("Tone").performTouchInput {
            down(center)
            advanceEventTime(1_000)
            repeat(10) { moveBy(Offset(6.dp.toPx(), 0f)) }
            up()
        }
        waitFor { track.startCropSeconds > start }
        assertEquals(cut, track.durationNeeded)
        // The moved row's right handle still cuts.
        handle(1).performTouchInput { swipeLeft(centerX, centerX - 30.dp.toPx()) }
        waitFor { track.durationNeeded < cut }
        // The mix ends where the cut row ends (the standard ring is shorter).
        assertEquals(track.startCropSeconds + track.durationNeeded, vm().getFullDuration())
        // Scrolling the cut row's waveform sets the second its sound starts from.
        rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange), useUnmergedTree = true)[1]
            .performTouchInput { swipeLeft(left + width * 0.7f, left + width * 0.3f) }
        waitFor { track.offsetSeconds > 0 }
    }

    @Test
    fun aRowKeepsItsWidthWhenTheEditorIsBuiltAgain() {
        val id = addTone(20)
        waitFor { shown("Tone") && vm().getDataForTrack(id)!!.durationNeeded == 20 }
        // From the second row's left handle to its right one, in px.
        fun span() = rule.onAllNodesWithContentDescription("Left crop draggable button", useUnmergedTree = true).fetchSemanticsNodes()
            .let { it[3].boundsInRoot.right - it[2].boundsInRoot.left }
        val before = span()
        // A recreated activity (as on rotation) composes the editor again with its rows already
        // there, before the rows' width is measured.
        scenario.recreate().onActivity { activity = it }
        var frames = 0
        waitFor { shown("Tone") && frames++ > 10 }
        // Within a second's width (the row's 30 s span the screen).
        assertEquals(before, span(), rule.onRoot().fetchSemanticsNode().size.width / 30f)
    }

    @Test
    fun undoScrollsTheWaveformBackToWhereItsLastScrollStarted() {
        // A 60 s file, whose waveform is wider than its row.
        addTone(60)
        waitFor { shown("Tone") }
        tap("Tone")
        // The row becomes the active one, whose waveform scrolls.
        rule.mainClock.advanceTimeBy(1_000)
        val wave = { rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange), useUnmergedTree = true)[1] }
        // The first visible bar (the scroll position counts 500 a bar).
        fun bar() = (wave().fetchSemanticsNode().config[SemanticsProperties.HorizontalScrollAxisRange].value() / 500).toInt()
        fun scroll() {
            wave().performTouchInput { swipeLeft(left + width * 0.6f, left + width * 0.4f, durationMillis = 1_000) }
            rule.mainClock.advanceTimeBy(2_000)
        }
        scroll()
        val first = bar()
        scroll()
        assertTrue(bar() > first && first > 1)
        tap("Undo")
        waitFor { bar() < first + 1 }
        assertEquals(first, bar())
    }

    @Test
    fun aTypedNameSurvivesWhileEditingASavedRingtone() {
        Application.markFirstLaunchDone()
        rule.onNode(hasSetTextAction()).performTextReplacement("My mix")
        tap("Save")
        home()
        waitFor { shown("My mix") }
        tap("Edit")
        waitFor { shown("Editor") }
        rule.onNode(hasSetTextAction()).performTextReplacement("Renamed")
        // A new row recomposes the screen, whose route still names "My mix".
        addArctic()
        waitFor { rows() == 2 }
        tap("Save")
        home()
        waitFor { shown("Renamed") }
        assertFalse(shown("My mix"))
    }

}
