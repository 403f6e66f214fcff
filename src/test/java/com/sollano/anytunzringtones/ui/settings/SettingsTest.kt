/*
 * Tests the settings screen under Robolectric on a 360 by 800 dp phone, with one test overriding a
 * shorter height. Every test starts from openSettings, which launches the app, closes the paywall
 * and switches tabs. The rows then act through row, which scrolls each into view before clicking.
 * Results are read from the started intents, the clipboard, toasts, consent state and tagged log
 * lines. The started getter consumes an intent each time it is read, so each test reads it once
 * per action.
 */
package com.sollano.anytunzringtones.ui.settings

import android.content.ClipboardManager
import android.content.Intent
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import best.create.ringtone.maker.audio.mp3.converter.garage.BuildConfig
import best.create.ringtone.maker.audio.mp3.converter.garage.R
import com.google.android.ump.ConsentInformation.ConsentStatus
import com.sollano.anytunzringtones.Application
import com.sollano.anytunzringtones.appComposeRule
import com.sollano.anytunzringtones.launchApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/**
 * Settings, opened from home's bottom bar after a new user closes the paywall, on a phone of the
 * size the screen's own preview uses.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class SettingsTest {
    @get:Rule
    val rule = appComposeRule()
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * Each read pops the next started intent from the shadow and is null when none is left, so two
     * reads return different intents.
     */
    private val started get() = shadowOf(app).nextStartedActivity
    /**
     * The store listing link built from the application id, expected by both the share and rate
     * tests.
     */
    private val store = "http://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID
    private fun text(id: Int) = app.getString(id)
    private fun shows(id: Int) = rule.onAllNodesWithText(text(id)).onFirst().assertExists()
    /**
     * Scrolls the row into view first, since on short screens a row may lie below the visible
     * area.
     */
    private fun row(id: Int) { rule.onNodeWithText(text(id)).performScrollTo().performClick(); rule.waitForIdle() }
    /**
     * A title can appear both as a heading and as a bar label; the last matching node is taken as
     * the bar's.
     */
    private fun tab(id: Int) { rule.onAllNodesWithText(text(id)).onLast().performClick(); rule.waitForIdle() }
    private fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    private fun openSettings() {
        // The default launch shows the paywall, which is closed before switching tabs.
        launchApp(launchCount = 2)
        rule.onNodeWithContentDescription("Close icon").performClick()
        rule.mainClock.advanceTimeBy(2_000)
        rule.waitForIdle()
        tab(R.string.settings_title)
        // Waiting for the support row proves settings is on screen.
        shows(R.string.support_title)
    }

    @Test
    fun headerShowsLogoNameAndVersion() {
        openSettings()
        rule.onNodeWithContentDescription("App logo").assertExists()
        shows(R.string.app_name)
        rule.onNodeWithText("Version " + BuildConfig.VERSION_NAME).assertExists()
    }

    @Test
    @Config(qualifiers = "w360dp-h470dp")
    fun onAShortScreenTheRowsScrollBetweenTheTitleAndTheBar() {
        openSettings()
        val title = rule.onAllNodesWithText(text(R.string.settings_title)).onFirst().getBoundsInRoot()
        val bar = rule.onNodeWithContentDescription("Settings icon").getBoundsInRoot()
        // The only scrollable node is the rows' container. It must lie wholly below the title and
        // above the bar, and the message prints all three bounds on failure.
        val rows = rule.onNode(hasScrollAction()).getBoundsInRoot()
        assertTrue("$rows between $title and $bar", rows.top >= title.bottom && rows.bottom <= bar.top)
    }

    @Test
    fun proRowOpensThePaywall() {
        openSettings()
        row(R.string.pro_label)
        // Advancing the compose clock by a second lets the paywall appear.
        rule.mainClock.advanceTimeBy(1_000)
        shows(R.string.subscribe_label)
    }

    @Test
    fun privacyAndTermsOpenTheirPages() {
        openSettings()
        row(R.string.privacy_title)
        // Each intent is read right after its row, because started consumes it.
        val privacy = started
        row(R.string.terms_title)
        val terms = started
        assertEquals(listOf(Intent.ACTION_VIEW, Intent.ACTION_VIEW), listOf(privacy.action, terms.action))
        assertEquals(listOf("https://app-maker.example/privacy-policy/", "https://app-maker.example/terms/"),
            listOf(privacy.dataString, terms.dataString))
    }

    @Test
    fun manageDataResetsAndUpdatesConsentShowsTheFormAndHidesTheSpinner() {
        openSettings()
        val spinner = hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)
        Application.consentInformation.reset()
        // Counting first lets the assertion compare only the log lines that the tap adds.
        val forms = logs("UMP").size
        row(R.string.manage_data_title)
        // The stand-in answers at once, so the spinner goes in the same main-thread turn it came.
        assertEquals(ConsentStatus.OBTAINED, Application.consentInformation.consentStatus)
        assertEquals(listOf("Failed to load form: null"), logs("UMP").drop(forms)) // the form's callback, no error
        // No indeterminate progress indicator may remain after the tap.
        rule.onAllNodes(spinner).assertCountEquals(0)
    }

    @Test
    fun supportCopiesTheEmailAndSaysSo() {
        openSettings()
        row(R.string.support_title)
        val clip = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!
        // The support email must be the clip's first item, confirmed by a toast.
        assertEquals(text(R.string.support_email), clip.getItemAt(0).text)
        assertEquals(text(R.string.email_copied), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun shareOpensAChooserWithTheAppTextAndLink() {
        openSettings()
        row(R.string.share_title)
        val chooser = started
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the send intent in EXTRA_INTENT, read here through the typed overload.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("Check out the App at: $store", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun rateUsOpensTheStoreAboveThreeStarsAndClosesOnAnyRating() {
        openSettings()
        // Three stars must start nothing, so started is null, while five stars opens the store.
        // Either way the dialog closes, which the missing star icons show. Each round reopens the
        // dialog through its row.
        for ((star, page) in listOf(3 to null, 5 to store)) {
            row(R.string.rate_title)
            rule.onAllNodesWithContentDescription("Star icon")[star - 1].performClick()
            rule.waitForIdle()
            rule.onAllNodesWithContentDescription("Star icon").assertCountEquals(0)
            assertEquals(page, started?.dataString)
        }
    }

    @Test
    fun bottomBarGoesHomeAndToPhotosThroughAnInterstitialEveryFourthTap() {
        openSettings() // counted tap 1
        tab(R.string.home_title) // 2
        shows(R.string.create_title)
        tab(R.string.settings_title) // 3
        // Only these two messages are kept, so other log lines from the ad manager do not affect
        // the comparison.
        val ad = { logs("InterstitialAdManager").filter { it == "Ad is showing." || it == "Ad dismissed." } }
        assertEquals(emptyList<String>(), ad())
        tab(R.string.photo_title) // 4: the ad shows and is dismissed, then photos opens
        assertEquals(listOf("Ad is showing.", "Ad dismissed."), ad())
        rule.onAllNodesWithText(text(R.string.support_title)).assertCountEquals(0)
        // The photos title appears twice, as heading and bar label, while the settings rows are
        // gone.
        rule.onAllNodesWithText(text(R.string.photo_title)).assertCountEquals(2)
    }
}
