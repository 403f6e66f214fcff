// Stand-in for com.google.android.gms:play-services-ads (not served here).
// It contacts no ad service. The callback a full-screen ad (interstitial or rewarded) reports
// to when it is shown: shown, then dismissed, or failed to show. Every method is a no-op that
// callers override as they need.
package com.google.android.gms.ads

abstract class FullScreenContentCallback {

    open fun onAdShowedFullScreenContent() {}

    open fun onAdDismissedFullScreenContent() {}

    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
}
