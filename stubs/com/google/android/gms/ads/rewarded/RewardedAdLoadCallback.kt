// Stand-in for com.google.android.gms:play-services-ads (not served here).
// It contacts no ad service. The callback RewardedAd.load reports to; the stand-in always calls
// onAdLoaded. Both methods are no-ops that callers override.
package com.google.android.gms.ads.rewarded

import com.google.android.gms.ads.LoadAdError

abstract class RewardedAdLoadCallback {

    open fun onAdLoaded(ad: RewardedAd) {}

    open fun onAdFailedToLoad(adError: LoadAdError) {}
}
