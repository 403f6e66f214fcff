/*
 * Checks that the Application publishes itself and its consent and ad objects on start. It also
 * checks that each onCreate raises the stored launch count by one, and that billing never loads or
 * marks a purchase when no store answers.
 */
package com.sollano.anytunzringtones

import com.google.android.ump.UserMessagingPlatform
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ApplicationTest {

    @Test
    fun startReadsConsentCountsTheLaunchAndStaysUnpaid() {
        val app = RuntimeEnvironment.getApplication() as Application
        assertSame(app, Application.instance)
        assertSame(UserMessagingPlatform.getConsentInformation(app), Application.consentInformation)
        assertNotNull(Application.interstitialAdManager)
        // Read before the explicit onCreate below, so the expected count afterwards is this value
        // plus one.
        val count = settledLaunchCount()

        app.onCreate()
        idleUntil { Application.getOnboardCountData() == count + 1 }

        // No store answers under Robolectric: the purchases query never succeeds.
        idleUntil(500) { true }
        assertFalse(Application.isPurchased)
        assertFalse(Application.isBillingLoaded.value)
    }
}
