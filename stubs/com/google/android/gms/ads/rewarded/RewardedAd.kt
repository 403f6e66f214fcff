// Stand-in for com.google.android.gms:play-services-ads (not served here).
// It contacts no ad service and draws nothing. load() hands a blank ad to the callback at once,
// on the calling thread. show() reports, in order: shown (fullScreenContentCallback), the reward
// (the listener gets a RewardItem of amount 1, type "reward"), dismissed.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback

class RewardedAd private constructor() {

    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity, onUserEarnedRewardListener: OnUserEarnedRewardListener) {
        val callback = fullScreenContentCallback
        callback?.onAdShowedFullScreenContent()
        onUserEarnedRewardListener.onUserEarnedReward(RewardItem(amount = 1, type = "reward"))
        callback?.onAdDismissedFullScreenContent()
    }

    companion object {
        @JvmStatic
        fun load(
            context: Context,
            adUnitId: String,
            adRequest: AdRequest,
            loadCallback: RewardedAdLoadCallback,
        ) {
            loadCallback.onAdLoaded(RewardedAd())
        }
    }
}
