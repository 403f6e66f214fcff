/*
 * Holds the rewarded ad unit ID that AdsViewModel passes to RewardedAd.load.
 */
@file:JvmName("AdsViewModelKt")

package com.sollano.anytunzringtones.utils

const val REWARDED_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
