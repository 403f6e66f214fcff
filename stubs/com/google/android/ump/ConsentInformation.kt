// Stand-in for com.google.android.ump:user-messaging-platform (not served here).
// It contacts no consent service and shows no form. It keeps one consent status in memory for
// the process: UNKNOWN at process start, OBTAINED once an information update has been requested
// (the update always succeeds, at once, on the calling thread), UNKNOWN again after reset().
// Only the members the app calls are here.
package com.google.android.ump

import android.app.Activity

class ConsentInformation internal constructor() {

    /** Status values as ints, read as ConsentInformation.ConsentStatus.X. */
    object ConsentStatus {
        const val UNKNOWN = 0
        const val NOT_REQUIRED = 1
        const val REQUIRED = 2
        const val OBTAINED = 3
    }

    /** Called when an information update has finished. */
    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    /** Called when an information update has failed. This stand-in never fails. */
    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(formError: FormError)
    }

    // Read from a background thread by Application.onCreate, written on the main thread.
    @Volatile
    private var status: Int = ConsentStatus.UNKNOWN

    /** One of the ConsentStatus values; UNKNOWN until the first update and after reset(). */
    val consentStatus: Int
        get() = status

    /** A consent form always counts as available here. */
    val isConsentFormAvailable: Boolean
        get() = true

    /** True once consent is obtained (or not required), that is after an update. */
    fun canRequestAds(): Boolean =
        status == ConsentStatus.OBTAINED || status == ConsentStatus.NOT_REQUIRED

    /**
     * Sets the status to OBTAINED and calls [onSuccess] at once, on the calling thread.
     * [onFailure] is never called.
     */
    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener,
    ) {
        status = ConsentStatus.OBTAINED
        onSuccess.onConsentInfoUpdateSuccess()
    }

    /** Forgets the stored answer: the status is UNKNOWN and ads may not be requested until the next update. */
    fun reset() {
        status = ConsentStatus.UNKNOWN
    }
}
