// Stand-in for com.google.android.gms:play-services-ads (not served here).
// It contacts no ad service. The error passed to FullScreenContentCallback when an ad cannot be
// shown; the stand-in reports one only when an ad object is shown a second time.
package com.google.android.gms.ads

open class AdError(val message: String)
