/*
 * Drives MainActivity's first screens through the rule from appComposeRule. Before the activity
 * starts, launchApp stores the launch count and the purchase flag: a count of 1 opens onboarding
 * and a count of 2 opens home. Each Continue tap is followed by waitForIdle, so the next page is
 * composed before its text is checked. Closing the paywall needs the compose clock moved on by
 * hand. The Terms and Privacy checks read the intents that Robolectric records instead of opening
 * anything.
 */
package com.sollano.anytunzringtones

import android.content.Intent
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import best.create.ringtone.maker.audio.mp3.converter.garage.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The start, onboarding and the paywall, through MainActivity. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val rule = appComposeRule()
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private fun text(id: Int) = app.getString(id)
    /**
     * Takes the first of all matches, so text drawn by more than one node still passes, where a
     * single-node lookup would fail on the duplicates.
     */
    private fun shows(id: Int) = rule.onAllNodesWithText(text(id), ignoreCase = true).onFirst().assertExists()
    /**
     * Four taps: three walk pages two to four, and the fourth leaves the last page, to the paywall
     * when unpaid and to home when paid.
     */
    private fun continueThroughOnboarding() = repeat(4) {
        rule.onNodeWithText(text(R.string.continue_title), ignoreCase = true).performClick()
        rule.waitForIdle()
    }

    @Test
    fun firstStartShowsTheFirstOnboardingPage() {
        launchApp(launchCount = 1)
        shows(R.string.onboard_first_title)
        shows(R.string.onboard_first_message)
        shows(R.string.continue_title)
    }

    @Test
    fun continueWalksTheFourPagesToThePaywallAndClosingItLeavesHome() {
        launchApp(launchCount = 1)
        for (message in listOf(R.string.onboard_second_message, R.string.onboard_third_message, R.string.onboard_fourth_message)) {
            rule.onNodeWithText(text(R.string.continue_title), ignoreCase = true).performClick()
            rule.waitForIdle()
            shows(message)
        }
        rule.onNodeWithText(text(R.string.continue_title), ignoreCase = true).performClick()
        rule.waitForIdle()
        shows(R.string.subscribe_label)

        rule.onNodeWithContentDescription("Close icon").performClick()
        // Two seconds of the compose clock let whatever the close starts run before home is
        // checked.
        rule.mainClock.advanceTimeBy(2_000)
        rule.waitForIdle()
        shows(R.string.home_title)
        shows(R.string.create_title)
        // No node at all may carry the subscribe text, so the paywall must be gone rather than
        // only covered.
        rule.onAllNodesWithText(text(R.string.subscribe_label)).assertCountEquals(0)
    }

    @Test
    fun continueOnTheLastPageGoesHomeWhenPaid() {
        launchApp(launchCount = 1, paid = true)
        continueThroughOnboarding()
        shows(R.string.create_title)
        rule.onAllNodesWithText(text(R.string.subscribe_label)).assertCountEquals(0)
    }

    @Test
    fun laterStartsOpenHome() {
        launchApp(launchCount = 2, paid = true)
        shows(R.string.create_title)
    }

    @Test
    fun paywallSelectsACardBuysNothingAndOpensTermsAndPrivacy() {
        launchApp(launchCount = 1)
        continueThroughOnboarding()
        shows(R.string.no_payment_label)
        // The weekly card comes first, the yearly second; both show the price placeholder.
        rule.onAllNodesWithText("0.00$")[1].performClick()
        shows(R.string.for_one_year_label)
        rule.onAllNodesWithText("0.00$")[0].performClick()
        shows(R.string.no_payment_label)
        // No store answers here: Subscribe buys nothing and the paywall stays.
        rule.onNodeWithText(text(R.string.subscribe_label)).performClick()
        rule.waitForIdle()
        assertFalse(Application.isPurchased)
        shows(R.string.subscribe_label)

        // The shadow records the activities the app starts, and each read of nextStartedActivity
        // takes the oldest one, so terms must be read before Privacy is tapped.
        val shadowApp = shadowOf(app)
        rule.onNodeWithText(text(R.string.terms_prem_title)).performClick()
        val terms = shadowApp.nextStartedActivity
        rule.onNodeWithText(text(R.string.privacy_prem_title)).performClick()
        val privacy = shadowApp.nextStartedActivity
        assertEquals(listOf(Intent.ACTION_VIEW, Intent.ACTION_VIEW), listOf(terms.action, privacy.action))
        assertEquals(listOf("https://apps.example/terms/", "https://apps.example/privacy-policy/"),
            listOf(terms.dataString, privacy.dataString))
    }
}
