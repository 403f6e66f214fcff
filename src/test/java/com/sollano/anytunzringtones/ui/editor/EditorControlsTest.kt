/*
 * Opens the editor from home on a phone-sized Robolectric screen and works its controls.
 * ProbingMediaExtractor answers for MediaExtractor, and a MediaStore provider is registered before
 * each test so that inserts and default-ringtone lookups resolve. openEditor turns off the compose
 * clock's auto-advance, so time moves only through waitFor, which steps one frame and 20 ms of the
 * main looper per round until its condition holds. Tests read HomeViewModel's inner state by
 * reflection (fade seconds, the ExoPlayer). The playback tests add an ffmpeg-backed mp3 decoder
 * and watch AudioTrack for non-silent data to know that sound is really playing.
 */
package com.sollano.anytunzringtones.ui.editor

import android.app.Activity
import android.app.AppOpsManager
import android.content.ContentValues
import android.content.Intent
import android.media.AudioTrack
import android.media.RingtoneManager
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.TouchInjectionScope
import androidx.compose.ui.test.performTouchInput
import androidx.lifecycle.ViewModelProvider
import androidx.media3.exoplayer.ExoPlayer
import best.create.ringtone.maker.audio.mp3.converter.garage.R
import com.sollano.anytunzringtones.Application
import com.sollano.anytunzringtones.MainActivity
import com.sollano.anytunzringtones.ProbingMediaExtractor
import com.sollano.anytunzringtones.addMp3Decoder
import com.sollano.anytunzringtones.idleUntil
import com.sollano.anytunzringtones.appComposeRule
import com.sollano.anytunzringtones.launchApp
import com.sollano.anytunzringtones.writeSettings
import com.sollano.anytunzringtones.ui.home.HomeViewModel
import java.io.File
import java.time.Duration
import kotlin.math.abs
import kotlin.math.sign
import mediastore.MediaStoreProvider
import org.junit.Assert.assertArrayEquals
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
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.util.ReflectionHelpers

/** The editor's controls, opened from home with Create on a phone-sized screen. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ProbingMediaExtractor::class], qualifiers = "w411dp-h891dp")
class EditorControlsTest {
    @get:Rule
    val rule = appComposeRule()
    private lateinit var activity: MainActivity
    private lateinit var vm: HomeViewModel

    @Before
    fun start() {
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
    }

    /** Home → Create; the unpaid close the paywall first. */
    private fun openEditor(paid: Boolean) {
        // Keeps the activity and its HomeViewModel from ViewModelProvider for the reflection reads
        // and subscriptions below.
        launchApp(launchCount = 2, paid = paid).onActivity { activity = it; vm = ViewModelProvider(it)[HomeViewModel::class.java] }
        if (!paid) {
            rule.onNodeWithContentDescription("Close icon").performClick()
            // Two seconds of the compose clock let the paywall's close run while auto-advance is
            // still on.
            rule.mainClock.advanceTimeBy(2_000)
        }
        rule.mainClock.autoAdvance = false
        waitFor { shown("Create") }
        tap("Create")
        // Home has left and the control buttons have their height (taken from Delete's after a layout).
        waitFor { !shown("Create") && rule.onAllNodesWithText("Fade in", substring = true).fetchSemanticsNodes().singleOrNull()?.size?.height ?: 0 > 0 }
    }

    private fun tap(text: String) = rule.onNodeWithText(text).performClick()

    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** Runs frames and 20 ms of the main looper's clock (the player's) until [done] holds. */
    private fun waitFor(done: () -> Boolean) = idleUntil(30_000) {
        rule.mainClock.advanceTimeByFrame()
        // Moving the looper's clock lets delayed posts, such as the player's, run; idling alone
        // would run only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        done()
    }

    /**
     * Each row has two nodes with this description, so six nodes mean three rows.
     */
    private fun rows() = rule.onAllNodesWithContentDescription("Left crop draggable button", useUnmergedTree = true).fetchSemanticsNodes().size / 2

    /**
     * Reads the builder's two fields as Ints, giving [fade-in, fade-out] in seconds.
     */
    private fun fade(): List<Int> = listOf("isFadeIn", "isFadeOut").map { ReflectionHelpers.getField(vm.mediaConcatBuilder, it) }

    /** The default alarm sound reads back the bytes of the one saved ringtone's file. */
    private fun assertTheAlarmIsTheSavedRingtone() {
        vm.subscribeToRingtonesData()
        // Waits for the subscribed data to hold exactly one ringtone, the one just saved.
        idleUntil { vm.ringtonesData.value?.size == 1 }
        val uri = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_ALARM)
        assertArrayEquals(File(vm.ringtonesData.value!!.single().externalPath!!).readBytes(), activity.contentResolver.openInputStream(uri)!!.readBytes())
    }

    @Test
    fun fadeInAndOutAreChosenFromOffToFiveSecondsForTheMix() {
        openEditor(paid = true)
        // Each entry holds a button, a choice and the [in, out] fades expected after it. 5s in
        // gives [5, 0], then 2s out gives [5, 2], then OFF in gives [0, 2], so one fade changes
        // without touching the other.
        for ((button, choice, fades) in listOf(Triple("Fade in", "5s", listOf(5, 0)), Triple("Fade out", "2s", listOf(5, 2)), Triple("Fade in", "OFF", listOf(0, 2)))) {
            val title = if (button == "Fade in") "Fade In duration:" else "Fade Out duration:"
            tap(button)
            waitFor { shown(title) }
            tap(choice)
            waitFor { !shown(title) }
            assertEquals(fades, fade())
        }
        // The remaining two-second choice is shown on screen as 2S.
        assertTrue(shown("2S"))
    }

    @Test
    fun filesAndGalleryAskForAudioAndThePickedFileBecomesARow() {
        openEditor(paid = true)
        val values = ContentValues().apply { put(MediaStore.Audio.Media.TITLE, "Picked"); put(MediaStore.Audio.Media.DISPLAY_NAME, "picked.mp3") }
        val uri = activity.contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values)!!
        // The MediaStore row gets the bundled ring's bytes, so the picked uri reads back as real
        // audio.
        activity.contentResolver.openOutputStream(uri)!!.use { it.write(activity.resources.openRawResource(R.raw.old_ring).readBytes()) }
        for ((entry, action) in listOf("Gallery" to Intent.ACTION_GET_CONTENT, "Select Files" to Intent.ACTION_OPEN_DOCUMENT)) {
            val before = rows()
            rule.onNodeWithContentDescription("Add sound button").performClick()
            waitFor { shown(entry) }
            tap(entry)
            // The picker intent is captured, not run: its action and MIME type are checked, then
            // the uri is handed back as an OK result.
            val sent = shadowOf(activity).nextStartedActivityForResult
            assertEquals(listOf(action, "audio/*"), listOf(sent.intent.action, sent.intent.type))
            shadowOf(activity).receiveResult(sent.intent, Activity.RESULT_OK, Intent().setData(uri))
            waitFor { rows() == before + 1 }
        }
        vm.subscribeToSoundsData()
        // The same uri was picked once through each entry, so two sounds carry its title.
        waitFor { vm.soundsData.value?.count { it.title == "Picked" } == 2 }
    }

    private fun player() = ReflectionHelpers.getField<ExoPlayer>(vm.exoPlayerManager, "mediaPlayer")

    /**
     * Plays the mix past 0:01, pauses it and drags the play line [steps] twentieths of the
     * timeline (back when negative); [end] ends the gesture. Returns the paused position.
     */
    private fun dragThePausedLine(steps: Int, end: TouchInjectionScope.() -> Unit): Long {
        // On each frame the decoder asks the player manager which file is current, so it decodes
        // whatever the mix plays.
        addMp3Decoder { vm.exoPlayerManager.currentSong }
        var track: AudioTrack? = null
        // Only a track that received non-silent PCM is kept, so its playing state means decoded
        // sound reached it.
        ShadowAudioTrack.addAudioDataListener { t, pcm, _ -> if (pcm.any { it != 0.toByte() }) track = t }
        rule.onNodeWithContentDescription("Play button").performClick()
        waitFor { track?.playState == AudioTrack.PLAYSTATE_PLAYING && shown("0:01") }
        rule.onNodeWithContentDescription("Play button").performClick()
        waitFor { track!!.playState == AudioTrack.PLAYSTATE_PAUSED }
        val paused = player().currentPosition
        // Paused past a tenth (0:01) of the 3 s mix, the line stands at the mix's end: 3/30 of the
        // timeline (the screen less 16 dp), 20 dp above the rows' bottom.
        val dp = activity.resources.displayMetrics.density
        // Worked example, with the root spanning the 411 dp screen: the width is 395 dp, the press
        // lands at 39.5 + 12 = 51.5 dp, and each step moves 19.75 dp.
        val width = rule.onRoot().fetchSemanticsNode().size.width - 16 * dp
        val rowsBottom = rule.onNodeWithContentDescription("Add sound button").fetchSemanticsNode().boundsInRoot.bottom
        rule.onRoot().performTouchInput {
            down(Offset(width * 3 / 30 + 12 * dp, rowsBottom - 20 * dp))
            // The sign of steps sets the direction, and its size sets the number of moves.
            repeat(abs(steps)) { moveBy(Offset(sign(steps.toFloat()) * width / 20, 0f)) }
            end()
        }
        return paused
    }

    @Test
    fun playPausesAndDraggingThePlayLineSeeks() {
        openEditor(paid = true)
        val paused = dragThePausedLine(10) { up() }
        // Waits until the position passes the paused one, then checks that the drag of ten
        // twentieths put it at least halfway.
        waitFor { player().currentPosition > paused }
        assertTrue(player().currentPosition >= player().duration / 2)
    }

    @Test
    fun playbackGoesOnAfterADragOfThePlayLineIsCancelled() {
        openEditor(paid = true)
        // One step back, then a cancelled gesture; pressing Play afterwards must still reach 0:02.
        dragThePausedLine(-1) { cancel() }
        rule.onNodeWithContentDescription("Play button").performClick()
        waitFor { shown("0:02") }
    }

    @Test
    fun setAsAlarmAsksForARatingWriteSettingsAndAnAdThenGoesHome() {
        openEditor(paid = false)
        // The default mode makes the app ask for write settings before the ringtone is set.
        writeSettings(activity, AppOpsManager.MODE_DEFAULT)
        tap("Set ringtone")
        waitFor { rule.onAllNodesWithContentDescription("Star icon").fetchSemanticsNodes().isNotEmpty() }
        // A rating, here the first star, comes before the permission dialog.
        rule.onAllNodesWithContentDescription("Star icon")[0].performClick()
        waitFor { shown("Permission Requested.") }
        tap("Submit")
        // Submit opens the system's write-settings screen; the test then turns the switch on
        // itself.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        writeSettings(activity, AppOpsManager.MODE_ALLOWED)
        waitFor { !shown("Permission Requested.") }
        tap("Set ringtone")
        // Unpaid, the ad offer comes before the set-as choices.
        waitFor { shown("Watch Ad") }
        tap("Watch Ad")
        waitFor { shown("Set as alarm ringtone") }
        tap("Set as alarm ringtone")
        waitFor { !shown("Editor") && shown("Create") }
        assertTheAlarmIsTheSavedRingtone()
    }

    @Test
    fun thePaidGoStraightToTheSetAsDialogAndAnEditedRingtoneIsSetAsAlarm() {
        openEditor(paid = true)
        // Not the first use (no rate prompt), WRITE_SETTINGS granted, no ad watched.
        Application.markFirstLaunchDone()
        writeSettings(activity, AppOpsManager.MODE_ALLOWED)
        // Saving the mix gives home an Edit entry that reopens it.
        tap("Save")
        // Each screen has left before the next step (both are drawn while they cross-fade).
        waitFor { !shown("Editor") && shown("Edit") }
        tap("Edit")
        // The saved ringtone is the editor's only row.
        waitFor { !shown("Create") && rows() == 1 }
        tap("Set ringtone")
        waitFor { shown("Set as alarm ringtone") }
        // Paid, no ad is offered.
        assertFalse(shown("Watch Ad"))
        // The dialog's entrance ends before the tap.
        rule.mainClock.advanceTimeBy(1_000)
        tap("Set as alarm ringtone")
        // Waits until a default alarm uri exists, which setting the alarm writes.
        waitFor { !shown("Editor") && RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_ALARM) != null }
        assertTheAlarmIsTheSavedRingtone()
    }
}
