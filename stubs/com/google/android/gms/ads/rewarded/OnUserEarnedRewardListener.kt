// Stand-in for com.google.android.gms:play-services-ads (not served here).
// It contacts no ad service. The listener RewardedAd.show calls with the reward, between the
// ad being shown and being dismissed. The app passes it as a lambda.
package com.google.android.gms.ads.rewarded

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(rewardItem: RewardItem)
}
