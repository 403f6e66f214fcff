// Stand-in for com.google.android.gms:play-services-ads (not served here).
// It contacts no ad service. initialize completes at once, on the calling thread, and calls its
// listener. Loading an ad does not depend on it.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {

    @JvmStatic
    fun initialize(context: Context, onInitializationComplete: () -> Unit) {
        onInitializationComplete()
    }
}
