/*
 * Wraps one rewarded ad: loadRewardedAd stores a loaded ad in the rewardedAd field, and the two
 * show methods play it and report back through caller callbacks. Both show methods check consent
 * first. They then either show the cached ad or load one and call themselves again when loading
 * succeeds. Dismissing an ad, or failing to show it, clears the field; dismissal starts loading
 * the next ad, and so does a failed show in the photos flow.
 */
package com.sollano.anytunzringtones.utils

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.sollano.anytunzringtones.Application
import androidx.lifecycle.ViewModel
import javax.inject.Inject

class AdsViewModel @Inject constructor(
) : ViewModel() {

    /**
     * Holds the ad between load and show; null means no ad is loaded or the last one was used up.
     */
    private var rewardedAd: RewardedAd? = null

    /** @param onLoaded - null if success
     *                  0 if no internet
     *                  code if other error
     * */
    fun loadRewardedAd(onLoaded: ((Int?) -> Unit)? = null) {
        if (!Application.consentInformation.canRequestAds()) {
            onLoaded?.invoke(null)
            return
        }
        // Loads only when no ad is cached and the app is not purchased; otherwise it returns
        // without invoking onLoaded, so callers waiting on the callback hear nothing in those
        // cases.
        if (!(rewardedAd == null && !Application.isPurchased)) return

        val adRequest = AdRequest.Builder().build()

        RewardedAd.load(
            Application.instance,
            REWARDED_AD_UNIT_ID,
            adRequest,
            object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    rewardedAd = null
                    onLoaded?.invoke(adError.code)
                }

                override fun onAdLoaded(ad: RewardedAd) {
                    rewardedAd = ad
                    onLoaded?.invoke(null)
                }
            },
        )
    }

    fun showRewardedVideo(
        activity: Activity,
        onEarned: (Boolean) -> Unit,
        onNoInternet: () -> Unit,
    ) {
        // Without consent to request ads, the reward is granted at once.
        if (Application.consentInformation.canRequestAds().not()) {
            onEarned(true)
            return
        }

        // The reward listener sets this during playback and dismissal reads it, so the reward is
        // reported only after the ad closes.
        var rewardEarned = false
        // The local copy lets the null check smart-cast even though callbacks may clear the field.
        val rewardedAd = this.rewardedAd
        if (rewardedAd != null) {
            rewardedAd.fullScreenContentCallback =
                object : FullScreenContentCallback() {
                    override fun onAdShowedFullScreenContent() {
                        // Reports false as soon as the ad appears; true follows only on dismissal
                        // after a reward, or on a failed show.
                        onEarned(false)
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        rewardEarned = false
                        this@AdsViewModel.rewardedAd = null
                        onEarned(true)
                    }

                    override fun onAdDismissedFullScreenContent() {
                        this@AdsViewModel.rewardedAd = null
                        loadRewardedAd()
                        if (rewardEarned) {
                            rewardEarned = false
                            onEarned(true)
                        }
                    }
                }
            this.rewardedAd?.show(activity) {
                rewardEarned = true
            }
        } else if(Application.isPurchased) {
            onEarned(true)
        }
        else {
            // With no ad cached and no purchase, it loads an ad and then retries: a null result
            // re-enters with the field set, code 0 goes to onNoInternet, and any other error code
            // grants the reward.
            this.loadRewardedAd { result ->
                if (result == null) {
                    showRewardedVideo(activity, onEarned, onNoInternet)
                }
                else if(result == 0) {
                    onNoInternet()
                }
                else {
                    onEarned(true)
                }
            }
        }
    }

    fun showRewardedVideoForPhotos(
        activity: Activity,
        onEarned: () -> Unit,
        onDismissed: () -> Unit,
        onAdNotAvailable: () -> Unit,
        onNoInternet: () -> Unit,
    ) {
        if (!Application.consentInformation.canRequestAds()) {
            onAdNotAvailable()
            return
        }
        // Unlike showRewardedVideo, onEarned fires from the reward listener while the ad is still
        // open, and onDismissed reports the close separately.
        val rewardedAd = this.rewardedAd
        if (rewardedAd != null) {
            rewardedAd.fullScreenContentCallback =
                object : FullScreenContentCallback() {
                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        this@AdsViewModel.rewardedAd = null
                        loadRewardedAd()
                        onAdNotAvailable()
                    }

                    override fun onAdDismissedFullScreenContent() {
                        this@AdsViewModel.rewardedAd = null
                        loadRewardedAd()
                        onDismissed()
                    }
                }
            this.rewardedAd?.show(activity) {
                onEarned()
            }
        } else {
            this.loadRewardedAd { result ->
                if (result == null && this@AdsViewModel.rewardedAd != null) {
                    showRewardedVideoForPhotos(
                        activity = activity,
                        onEarned = onEarned,
                        onDismissed = onDismissed,
                        onAdNotAvailable = onAdNotAvailable,
                        onNoInternet = onNoInternet,
                    )
                }
                else if (result != null && result == 0) {
                    onNoInternet()
                }
                else {
                    onAdNotAvailable()
                }
            }
        }
    }
}
