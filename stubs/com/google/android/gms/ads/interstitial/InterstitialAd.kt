// Stand-in for com.google.android.gms:play-services-ads (not served here).
// It contacts no ad service and draws nothing. load() hands a blank ad to the callback at once,
// on the calling thread. show() reports the ad shown and then dismissed to its
// fullScreenContentCallback.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback

class InterstitialAd private constructor() {

    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity) {
        val callback = fullScreenContentCallback
        callback?.onAdShowedFullScreenContent()
        callback?.onAdDismissedFullScreenContent()
    }

    companion object {
        @JvmStatic
        fun load(
            context: Context,
            adUnitId: String,
            adRequest: AdRequest,
            loadCallback: InterstitialAdLoadCallback,
        ) {
            loadCallback.onAdLoaded(InterstitialAd())
        }
    }
}
