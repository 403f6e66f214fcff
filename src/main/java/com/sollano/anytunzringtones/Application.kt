package com.sollano.anytunzringtones

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import androidx.preference.PreferenceManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.sollano.anytunzringtones.utils.ExoPlayerManager
import dagger.hilt.android.HiltAndroidApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

@HiltAndroidApp(android.app.Application::class)
class Application : Hilt_Application() {

    interface OnShowAdCompleteListener {
        fun onShowAdComplete()
    }

    companion object {
        private const val AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"
        private const val LOG_TAG = "InterstitialAdManager"
        lateinit var consentParams: ConsentRequestParameters
        lateinit var consentInformation: ConsentInformation

        lateinit var instance: android.app.Application
        lateinit var interstitialAdManager: InterstitialAdManager

        val LAUNCH_COUNT_DATA: Preferences.Key<Int> = intPreferencesKey("launch_count_data")
        /**
         * The delegate keeps a single DataStore per process for the "settings" file. Opening that
         * file twice would fail.
         */
        val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

        /**
         * This blocks the calling thread until DataStore emits its first snapshot. A missing key
         * reads as 0.
         */
        fun getOnboardCountData(): Int {
            val data= runBlocking {
                return@runBlocking instance.dataStore.data.first()
            }
            return data[LAUNCH_COUNT_DATA]?:0
        }
        /**
         * This writes false to "launch_count", so isFirstLaunch is true until this is called once,
         * and false on every later read.
         */
        fun markFirstLaunchDone() {
            PreferenceManager.getDefaultSharedPreferences(instance).edit()
                .putBoolean("launch_count", false).commit()
        }
        fun incrementOnboardData() {
            CoroutineScope(Dispatchers.IO).launch {
                instance.dataStore.edit { preferences ->
                    preferences[LAUNCH_COUNT_DATA] = getOnboardCountData() + 1
                }
            }

        }


        val isFirstLaunch: Boolean
            get() = PreferenceManager.getDefaultSharedPreferences(instance)
                .getBoolean("launch_count", true)

        // True until navigateToPremium clears it, so the paywall opens from home once per process.
        var isPremiumNeeded: Boolean = true
        var isPurchaseUpdated: ((Boolean) -> Unit)? = null
        var isPurchased: Boolean = false
        var isRateUsNeeded: Boolean
            get() = PreferenceManager.getDefaultSharedPreferences(instance)
                .getBoolean("is_rate_us", false)
            set(isNeeded) {
                PreferenceManager.getDefaultSharedPreferences(instance).edit()
                    .putBoolean("is_rate_us", isNeeded).apply()
            }
        private val _isBillingLoaded = MutableStateFlow(false)
        val isBillingLoaded: StateFlow<Boolean> = _isBillingLoaded.asStateFlow()
        val purchasesListener = PurchasesResponseListener { billingResult, purchases ->
            Log.i(
                "Purchases",
                "Purchase Sd56y4 " + purchases + " purchases.isNotEmpty: " + purchases.isNotEmpty()
            )
            // A pending or otherwise unfinished purchase does not count. Only a purchase in the
            // PURCHASED state sets isPurchased.
            val hasCompletedPurchase = purchases.any {
                it.purchaseState == Purchase.PurchaseState.PURCHASED
            }
            isPurchased = hasCompletedPurchase
            // The loaded flag is raised even when the list is empty, so collectors can tell "no
            // purchase" apart from "not yet known".
            _isBillingLoaded.value = true
            if (isPurchaseUpdated != null) isPurchaseUpdated!!.invoke(hasCompletedPurchase)
        }

    }


    inner class InterstitialAdManager {

        private var actionCounter = 0
        private var interstitialAd: InterstitialAd? = null
        private var isLoadingAd = false
        private var isShowingAd = false

        private fun isAdAvailable(): Boolean {
            return interstitialAd != null
        }

        private fun loadAndShowAd(context: Context, onShowAdCompleteListener: OnShowAdCompleteListener) {
            // While another load is in flight the caller goes ahead without an ad, so no two loads
            // run at once and no two ads are shown.
            if (isLoadingAd) {
                onShowAdCompleteListener.onShowAdComplete()
                return
            }
            isLoadingAd = true
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(
                context, AD_UNIT_ID, adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(ad: InterstitialAd) {
                        Log.d(LOG_TAG, "Ad loaded for showing.")
                        interstitialAd = ad
                        isLoadingAd = false
                        // The context is cast to Activity, so it must be one. showAdIfAvailable
                        // passes its activity here.
                        showAd(context as Activity, onShowAdCompleteListener)  // Show the ad once it is loaded
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        Log.d(LOG_TAG, "Failed to load ad: ${loadAdError.message}")
                        isLoadingAd = false
                        // On a load failure the caller still gets its callback, so the flow it was
                        // waiting on goes ahead without an ad.
                        onShowAdCompleteListener.onShowAdComplete()  // Continue even if ad fails to load
                    }
                })
        }

        private fun showAd(
            activity: Activity,
            onShowAdCompleteListener: OnShowAdCompleteListener
        ) {
            if (interstitialAd != null) {
                isShowingAd = true
                interstitialAd!!.fullScreenContentCallback =
                    object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            Log.d(LOG_TAG, "Ad dismissed.")
                            isShowingAd = false
                            // An interstitial can be shown only once, so the reference is dropped
                            // before the listener runs and the next load starts.
                            interstitialAd = null
                            onShowAdCompleteListener.onShowAdComplete()
                            loadAd(activity) // Preload next ad
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            Log.d(LOG_TAG, "Ad failed to show: ${adError.message}")
                            isShowingAd = false
                            interstitialAd = null
                            onShowAdCompleteListener.onShowAdComplete()
                            loadAd(activity) // Preload next ad
                        }

                        override fun onAdShowedFullScreenContent() {
                            Log.d(LOG_TAG, "Ad is showing.")
                        }
                    }
                interstitialAd!!.show(activity)
            } else {
                Log.e(LOG_TAG, "Ad not available to show.")
                onShowAdCompleteListener.onShowAdComplete()
            }
        }


        /**
         * The counter lives in memory and restarts at 0 with each process. Calls 4, 8, 12 and so
         * on go through the ad path, and every other call runs onComplete at once.
         */
        fun incrementCounter(
            activity: Activity,
            onComplete: () -> Unit = {}
        ) {
            actionCounter++
            if ((actionCounter % 4) == 0) {  // Adjust this number based on your needs
                showAdIfAvailable(activity, object : OnShowAdCompleteListener {
                    override fun onShowAdComplete() {
                        onComplete()
                    }
                })
            } else {
                onComplete()
            }
        }


        fun loadAd(context: Context) {
            // A new load starts only when nothing is loading and no ad is held, so this path keeps
            // at most one ad in memory.
            if (isLoadingAd || isAdAvailable()) {
                return
            }
            isLoadingAd = true
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(
                context, AD_UNIT_ID, adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(ad: InterstitialAd) {
                        Log.d(LOG_TAG, "Ad was loaded.")
                        interstitialAd = ad
                        isLoadingAd = false
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        Log.d(LOG_TAG, "Ad failed to load: ${loadAdError.message}")
                        isLoadingAd = false
                    }
                })
        }

        fun showAdIfAvailable(
            activity: Activity,
            onShowAdCompleteListener: OnShowAdCompleteListener
        ) {

            // The premium check comes before the consent check, so premium users skip the ad
            // without consent being read. consentInformation must be set in onCreate before the
            // first call, or the lateinit access throws.
            if (isPurchased) {
                Log.d(LOG_TAG, "User is premium. Skipping ad.")
                onShowAdCompleteListener.onShowAdComplete()
                return
            }


            if (!consentInformation.canRequestAds()) {
                Log.d(LOG_TAG, "Consent not granted. Skipping ad.")
                onShowAdCompleteListener.onShowAdComplete()
                return  // Skip if consent is not granted
            }

            // When an ad is already on screen, this returns without calling the listener.
            if (isShowingAd) {
                Log.d(LOG_TAG, "Ad is already showing.")
                return
            }
            if (isAdAvailable()) {
                showAd(activity, onShowAdCompleteListener)
            } else {
                Log.d(LOG_TAG, "Ad not available, loading and showing when ready.")
                loadAndShowAd(activity, onShowAdCompleteListener)  // Load and show ad once it is loaded
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // This must be set first, because the companion helpers and incrementOnboardData below
        // read instance.
        instance = this
        consentParams = ConsentRequestParameters
            .Builder()
        .build()
        consentInformation = UserMessagingPlatform.getConsentInformation(this)
        // This runs once per process start, so the stored count equals the number of launches. The
        // first run stores 1.
        incrementOnboardData()


        CoroutineScope(Dispatchers.IO).launch {
            val consentStatus = consentInformation.consentStatus
            // Ads are initialized only when consent is not required or already obtained. Any other
            // status leaves MobileAds uninitialized here.
            if (consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED ||
                consentStatus == ConsentInformation.ConsentStatus.OBTAINED
            ) {
                MobileAds.initialize(this@Application){}
            }
        }

        interstitialAdManager = InterstitialAdManager()

        val purchasesUpdatedListener =
            PurchasesUpdatedListener { billingResult, purchases ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                }
            }
        val billingClient = BillingClient.newBuilder(instance)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder()
                    .enableOneTimeProducts()
                    .build()
            )
            .build()
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.i(
                        "BillingResponseCode",
                        "BillingClient.BillingResponseCode.OK = " + BillingClient.BillingResponseCode.OK + " , billingResult.responseCode: " + billingResult.responseCode
                    )
                    val params =
                        QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS)
                            .build()

                    // Only subscriptions are queried here, so one-time products never set
                    // isPurchased. If setup fails, isBillingLoaded stays false.
                    billingClient.queryPurchasesAsync(
                        params,
                        purchasesListener
                    )

                }
            }

            override fun onBillingServiceDisconnected() {
            }
        })
    }


    override fun onTerminate() {
        // Android does not call onTerminate on real devices, so this cleanup runs only in emulated
        // processes.
        ExoPlayerManager(instance).destroyPlayer()
        super.onTerminate()
    }
}
