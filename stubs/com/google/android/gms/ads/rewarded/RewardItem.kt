// Stand-in for com.google.android.gms:play-services-ads (not served here).
// It contacts no ad service. The reward RewardedAd.show reports: always amount 1, type "reward".
package com.google.android.gms.ads.rewarded

class RewardItem(val amount: Int, val type: String)
