// Stand-in for com.google.android.ump:user-messaging-platform (not served here).
// It contacts no consent service and shows no form. getConsentInformation hands out the one
// in-memory ConsentInformation of the process; loadAndShowConsentFormIfRequired completes at
// once, on the calling thread, without an error (its listener gets null).
package com.google.android.ump

import android.app.Activity
import android.content.Context

object UserMessagingPlatform {

    private val consentInformation = ConsentInformation()

    /** The same instance for every call in a process. */
    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation = consentInformation

    /** Shows nothing and reports the form as dismissed without error (null) at once. */
    @JvmStatic
    fun loadAndShowConsentFormIfRequired(activity: Activity, onDismissed: (FormError?) -> Unit) {
        onDismissed(null)
    }
}
