// Stand-in for com.google.android.gms:play-services-ads (not served here).
// It contacts no ad service. The callback InterstitialAd.load reports to; the stand-in always
// calls onAdLoaded. Both methods are no-ops that callers override.
package com.google.android.gms.ads.interstitial

import com.google.android.gms.ads.LoadAdError

abstract class InterstitialAdLoadCallback {

    open fun onAdLoaded(ad: InterstitialAd) {}

    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}
