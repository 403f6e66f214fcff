/*
 * Drives the home screen of MainActivity under Robolectric, with MediaStoreProvider serving
 * MediaStore and the ProbingMediaExtractor shadow in place. It checks the saved-ringtone list, the
 * create, edit, delete, play and install buttons, the rate prompt and the bottom bar. Each test
 * first calls openHome, which launches the app and keeps the activity and its HomeViewModel. Then
 * save fills the list through that view model the way the editor does, before anything on screen
 * is asserted. Results are awaited by polling with idleUntil and shows instead of being read
 * straight after a call.
 */
package com.sollano.anytunzringtones.ui.home

import android.provider.MediaStore
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import best.create.ringtone.maker.audio.mp3.converter.garage.R
import com.sollano.anytunzringtones.Application
import com.sollano.anytunzringtones.MainActivity
import com.sollano.anytunzringtones.ProbingMediaExtractor
import com.sollano.anytunzringtones.awaitCallback
import com.sollano.anytunzringtones.idleUntil
import com.sollano.anytunzringtones.appComposeRule
import com.sollano.anytunzringtones.launchApp
import com.sollano.anytunzringtones.writeSettings
import com.sollano.anytunzringtones.data.local.models.RingtoneModel
import android.media.AudioTrack
import android.os.Looper
import android.app.AppOpsManager
import android.media.RingtoneManager
import android.provider.Settings
import org.junit.Assert.assertArrayEquals
import org.robolectric.shadows.ShadowToast
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertNull
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import com.sollano.anytunzringtones.addMp3Decoder
import java.io.File
import java.time.Duration
import mediastore.MediaStoreProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioTrack
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Home through MainActivity: the saved list and what its buttons do. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ProbingMediaExtractor::class])
class HomeTest {
    /**
     * The compose rule that every helper queries nodes through; openHome advances its main clock.
     */
    @get:Rule
    val rule = appComposeRule()
    /**
     * Used for string resources and as the shadow whose started activities the tests read.
     */
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * Set only inside openHome's onActivity callback, so every test must call openHome before
     * touching activity, vm or scenario.
     */
    private lateinit var activity: MainActivity
    private lateinit var vm: HomeViewModel
    private lateinit var scenario: ActivityScenario<MainActivity>

    @Before
    fun setUp() {
        // Content resolver calls to MediaStore URIs, such as saving a ringtone or installing a
        // notification sound, reach this provider.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        // A static flag that lives across tests; clearing it means no prompt left pending by an
        // earlier test shows here.
        Application.isRateUsNeeded = false
    }

    private fun text(id: Int) = app.getString(id)
    /**
     * Waits until at least one node carries the text, ignoring case, instead of failing if it is
     * not there yet.
     */
    private fun shows(text: String) = idleUntil { rule.onAllNodesWithText(text, ignoreCase = true).fetchSemanticsNodes().isNotEmpty() }

    /** Home as a later start opens it; the unpaid close the paywall first. */
    private fun openHome(paid: Boolean) {
        // The ViewModelProvider of the activity returns its activity-scoped HomeViewModel, so save
        // and the later checks act on that instance.
        scenario = launchApp(launchCount = 2, paid = paid).onActivity { activity = it; vm = ViewModelProvider(it)[HomeViewModel::class.java] }
        if (!paid) {
            // An unpaid start shows the paywall first; after the close, advancing the compose
            // clock by 2_000 ms lets the dismissal play out before later lookups.
            rule.onNodeWithContentDescription("Close icon").performClick()
            rule.mainClock.advanceTimeBy(2_000)
        }
        rule.waitForIdle()
    }

    /** Saves the standard ring as [title] the way the editor does; returns the saved rows. */
    private fun save(vararg titles: String): List<RingtoneModel> {
        for (title in titles) {
            // Clearing first means each save holds only the sound selected just below, not the one
            // from the previous title as well.
            vm.cleanSounds()
            // awaitCallback blocks until the selection reports back; the Long it delivers is not
            // used.
            awaitCallback<Long> { vm.onRawMediaSelected(activity, R.raw.standart_ring, "Standard Ring", callback = it) }
            vm.setRingtoneName(title)
            awaitCallback<Unit> { done -> vm.saveCurrentRingtone(activity, false) { done(Unit) } }
        }
        // Subscribing after the saves, then polling until every requested title is present.
        // containsAll lets rows from earlier calls stay, so the list returned holds every saved
        // row: save("Three") after "One" and "Two" returns three rows.
        vm.subscribeToRingtonesData()
        idleUntil { vm.ringtonesData.value?.map { it.title }?.containsAll(titles.toList()) == true }
        rule.waitForIdle()
        return vm.ringtonesData.value!!
    }

    /**
     * The quotient of duration by 1_000_000 is shown as minutes and zero-padded seconds, and size
     * is divided by 1000 with truncation. For example, size 48_500 with duration 95_000_000 gives
     * "48Kb • 1:35".
     */
    private fun row(ring: RingtoneModel) = (ring.duration!! / 1_000_000).let { "${ring.size!! / 1000}Kb \u2022 ${it / 60}:%02d".format(it % 60) }

    @Test
    fun listShowsTheEmptyStateThenEachSavedRingtoneWithSizeAndLength() {
        openHome(paid = true)
        shows(text(R.string.empty_ringtones_msg))
        val rings = save("First", "Second")
        for (ring in rings) { shows(ring.title!!); shows(row(ring)) }
        // Once rows exist, the empty-state message must be gone entirely.
        rule.onAllNodesWithText(text(R.string.empty_ringtones_msg)).assertCountEquals(0)
    }

    @Test
    fun createOpensTheEditorWithTheStandardRingUntilTheUnpaidHaveThree() {
        openHome(paid = false)
        save("One", "Two")
        rule.onNodeWithText(text(R.string.create_title)).performClick()
        shows(text(R.string.editor_title))
        shows("Standard Ring")
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        shows(text(R.string.create_title))
        // Three saved rows is the limit for an unpaid user: create now leads to the paywall, seen
        // by its subscribe label, not the editor.
        save("Three")
        rule.onNodeWithText(text(R.string.create_title)).performClick()
        shows(text(R.string.subscribe_label))
    }

    @Test
    fun swipingARowLeftAndTappingDeleteRemovesItsFileAndRow() {
        openHome(paid = true)
        val rings = save("Keep", "Gone")
        val gone = rings.single { it.title == "Gone" }
        // A 2_000 px drag is far wider than the row, so the swipe reveals its delete action fully.
        rule.onNodeWithText("Gone").performTouchInput { swipeLeft(startX = centerX, endX = centerX - 2_000f) }
        // Every revealed row has its own delete node, picked by the row's index in the view
        // model's list. This assumes the screen lists rows in that same order.
        rule.onAllNodesWithText(text(R.string.delete_title))[rings.indexOf(gone)].performClick()
        idleUntil { vm.ringtonesData.value?.map { it.title } == listOf("Keep") }
        rule.waitForIdle()
        rule.onAllNodesWithText("Gone").assertCountEquals(0)
        // The file of the deleted row is removed from disk, while the other row's file stays.
        assertFalse(File(gone.externalPath!!).exists())
        assertTrue(File(rings.single { it.title == "Keep" }.externalPath!!).exists())
    }

    @Test
    fun tappingARowPlaysItAndASecondTapPauses() {
        openHome(paid = true)
        val ring = save("Tune").single()
        // The decoder is handed the saved file's path lazily, so playback decodes the real saved
        // ring.
        addMp3Decoder { ring.externalPath }
        var track: AudioTrack? = null
        // A track is recorded only once it receives non-silent PCM, so track ends up being the one
        // actually playing the ring.
        ShadowAudioTrack.addAudioDataListener { t, pcm, _ -> if (pcm.any { it != 0.toByte() }) track = t }
        // Advances the main looper by 50 ms and always yields true, so it can be chained with &&
        // inside the idleUntil conditions.
        val tick = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)).let { true } }
        rule.onNodeWithText("Tune").performClick()
        idleUntil(30_000) { tick() && track?.playState == AudioTrack.PLAYSTATE_PLAYING }
        rule.onNodeWithText("Tune").performClick()
        // The second tap must pause that same track; the earlier wait guarantees track is set.
        idleUntil { tick() && track!!.playState == AudioTrack.PLAYSTATE_PAUSED }
    }

    @Test
    fun theRatePromptFollowsTheSecondAndFourthSaveAndOpensTheStoreAboveThreeStars() {
        openHome(paid = true)
        val prompt = "Enjoy this app?"
        // The prompt is looked for only after the activity is recreated.
        val reopened = { scenario.recreate(); rule.waitForIdle() }
        save("A")
        // After one save the rate flag must still be clear.
        assertFalse(Application.isRateUsNeeded)
        save("B")
        reopened()
        shows(prompt)
        // Index 3 is the fourth star: above three stars opens the store listing, closes the prompt
        // and clears the flag.
        rule.onAllNodesWithContentDescription("Star icon")[3].performClick()
        rule.waitForIdle()
        assertEquals("http://play.google.com/store/apps/details?id=${app.packageName}", shadowOf(app).nextStartedActivity.dataString)
        rule.onAllNodesWithText(prompt).assertCountEquals(0)
        assertFalse(Application.isRateUsNeeded)

        // The fourth save brings the prompt back; "Not Now" closes it without starting any
        // activity.
        save("C", "D")
        reopened()
        shows(prompt)
        rule.onNodeWithText("Not Now").performClick()
        rule.waitForIdle()
        rule.onAllNodesWithText(prompt).assertCountEquals(0)
        assertFalse(Application.isRateUsNeeded)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun installAsksForWriteSettingsThenUnlocksByAdAndSetsTheChosenType() {
        openHome(paid = false)
        val ring = save("Tune").single()
        val install = { rule.onNodeWithText(text(R.string.install_title)).performClick(); rule.waitForIdle() }
        // Without write-settings permission, install asks for it first, and Submit opens the
        // system write-settings screen.
        writeSettings(activity, AppOpsManager.MODE_DEFAULT)
        install()
        rule.onNodeWithText("Submit").performClick()
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(app).nextStartedActivity.action)

        // With permission granted, the unpaid user meets the unlock dialog; Watch Ad unlocks it
        // and the type choice follows.
        writeSettings(activity, AppOpsManager.MODE_ALLOWED)
        install()
        shows("Set Your Ringtone!")
        rule.onNodeWithText("Watch Ad").performClick()
        shows("Set as notification sound")
        rule.onNodeWithText("Set as notification sound").performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "Notification installed successfully!" }
        // The default notification sound must resolve to content whose bytes equal the saved
        // ringtone file.
        val uri = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_NOTIFICATION)
        assertArrayEquals(File(ring.externalPath!!).readBytes(), activity.contentResolver.openInputStream(uri)!!.readBytes())
    }

    @Test
    fun editOpensTheEditorWithThatRingtoneAsItsOnlyRow() {
        openHome(paid = true)
        save("Tune")
        rule.onNodeWithText(text(R.string.edit_title)).performClick()
        shows(text(R.string.editor_title))
        // The editor's sound list must hold the edited ringtone as its only row.
        vm.subscribeToSoundsData()
        idleUntil { vm.soundsData.value?.map { it.title } == listOf("Tune") }
        shows("Tune")
    }

    @Test
    fun theBottomBarOpensSettingsAndPhotos() {
        openHome(paid = true)
        // Each icon is paired with text that only its screen shows, visited in the order settings,
        // home, photos. The version text ties this test to the app's current version name.
        for ((icon, screen) in listOf("Settings icon" to "Version 1.12.0", "Ringtone icon" to text(R.string.create_title), "Photo icon" to "Mates")) {
            rule.onNodeWithContentDescription(icon).performClick()
            shows(screen)
        }
    }
}
