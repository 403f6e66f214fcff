/*
 * Forwards paywall and settings actions to the shared BillingManager and to the ad manager on
 * Application; the view model keeps no state of its own. initializeBillingManager should run
 * first: it sets up billing and may preload an interstitial ad. Prices come back by observing the
 * billing product list, and subscribe starts a purchase that reports completion through a
 * callback.
 */
package com.sollano.anytunzringtones.ui.paywall

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import best.create.ringtone.maker.audio.mp3.converter.garage.R
import com.sollano.anytunzringtones.Application
import com.sollano.anytunzringtones.ui.settings.SettingsItemType
import com.sollano.anytunzringtones.utils.BillingManager
import com.sollano.anytunzringtones.utils.PremiumType
import com.sollano.anytunzringtones.utils.copyEmailToClipboard
import com.sollano.anytunzringtones.utils.openShareDialog
import com.sollano.anytunzringtones.utils.openUrl
import javax.inject.Inject

class PremiumViewModel @Inject constructor() : ViewModel() {

    fun initializeBillingManager(context: Context) {
        BillingManager.initialize(context)
        // An ad is preloaded only when both hold: nothing has been purchased and the consent
        // information allows ad requests.
        if (!Application.isPurchased && Application.consentInformation.canRequestAds()) {
            Application.interstitialAdManager.loadAd(context)
        }
    }

    fun proceedSettingsItem(context: Context, itemType: SettingsItemType) {
        // Every settings item maps to exactly one action; ManageData is deliberately a no-op.
        when (itemType) {
            SettingsItemType.ManageData -> {
                // No action for this item
            }

            SettingsItemType.Instructions -> {
                val instrUrl = ""
                context.openUrl(url = instrUrl)
            }

            SettingsItemType.Privacy -> {
                val privacyInfoURl = "https://apps.example/privacy-policy/"
                context.openUrl(url = privacyInfoURl)
            }

            SettingsItemType.Terms -> {
                val termsInfoURl = "https://apps.example/terms/"
                context.openUrl(url = termsInfoURl)
            }

            SettingsItemType.Support -> {
                // The support address comes from string resources and is copied to the clipboard
                // rather than opened in a mail app.
                val supportEmail = context.getString(R.string.support_email)
                context.copyEmailToClipboard(supportEmail)
            }

            SettingsItemType.Share -> {
                val text = "Check out the App at: "
                val link =
                    "http://play.google.com/store/apps/details?id=best.create.ringtone.maker.audio.mp3.converter.garage"
                context.openShareDialog(text = text, url = link)
            }

            SettingsItemType.Rate -> {
                val link =
                    "http://play.google.com/store/apps/details?id=best.create.ringtone.maker.audio.mp3.converter.garage"
                context.openUrl(url = link)
            }
        }
    }

    fun setPurchaseDetailsListener(
        lifecycleOwner: LifecycleOwner,
        onDataChanged: (String?, String?) -> Unit
    ) {
        // The observer is bound to lifecycleOwner, and null emissions are skipped, so
        // onDataChanged fires only for a non-null list.
        BillingManager.purchaseList.observe(lifecycleOwner) { productDetails ->
            if (productDetails != null) {
                // Weekly price reads the last offer's first pricing phase; any missing step yields
                // null, e.g. no "anytune_weekly" product gives weeklyPrice null while the yearly
                // price is still passed.
                val weeklyPrice: String? = productDetails.find {
                    it.productId == "anytune_weekly"
                }?.subscriptionOfferDetails?.lastOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice

                // Yearly price reads the first offer rather than the last.
                val yearlyPrice: String? = productDetails.find {
                    it.productId == "anytune_yearly"
                }?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice

                onDataChanged(weeklyPrice, yearlyPrice)
            }
        }
    }

    fun setSelectedPremType(type: PremiumType) {
        BillingManager.setActiveSelection(type)
    }

    fun showAd(activity: Activity, onComplete: () -> Unit) {
        // onComplete runs only from the listener's onShowAdComplete.
        Application.interstitialAdManager.showAdIfAvailable(activity,
            object : Application.OnShowAdCompleteListener {
                override fun onShowAdComplete() {
                    Log.d("ADS_MANAGER", "Ad successful shown")
                    onComplete()
                }
            })
    }

    fun subscribe(activity: Activity, onComplete: () -> Unit) {
        // Assigned before launching, so completion reaches this caller; each call replaces the
        // previous callback.
        BillingManager.purchaseCompleted = {
            onComplete()
        }
        // With no product details loaded, no purchase flow starts and this code never calls
        // onComplete.
        BillingManager.productDetails?.let {
            BillingManager.launchPurchaseFlow(activity, it)
        }
    }
}
