/*
 * A singleton that wraps the Play Billing client for two subscription products. initialize builds
 * the client, with this object as both the purchase and the connection listener, and connects. A
 * successful setup queries details for the weekly and yearly IDs, publishes them through
 * purchaseList and preselects one as productDetails. setActiveSelection switches productDetails
 * between the loaded entries, and launchPurchaseFlow opens the store sheet for a product. Results
 * come back in onPurchasesUpdated, where each purchased item is acknowledged,
 * Application.isPurchased is set and purchaseCompleted fires. initialize must run first, because
 * every other path touches the lateinit billingClient.
 */
package com.sollano.anytunzringtones.utils

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.sollano.anytunzringtones.Application

object BillingManager : PurchasesUpdatedListener, BillingClientStateListener {

    private const val TAG = "BillingManager"

    /**
     * Assigned only in initialize; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var billingClient: BillingClient

    const val WEEK_SUBSCRIPTION_ID = "anytune_weekly"
    const val YEAR_SUBSCRIPTION_ID = "anytune_yearly"

    /**
     * Starts as null, so observers can tell "not loaded yet" apart from a loaded list; postValue
     * lets the query callback update it from whatever thread it runs on.
     */
    private val _purchaseList = MutableLiveData<ArrayList<ProductDetails>?>(null)
    val purchaseList: LiveData<ArrayList<ProductDetails>?>
        get() = _purchaseList

    /**
     * Set by the caller and invoked once for each purchased item reported in onPurchasesUpdated.
     */
    var purchaseCompleted: (() -> Unit)? = null

    /**
     * The product meant for the next purchase: first the first query result, then whatever
     * setActiveSelection picks.
     */
    var productDetails: ProductDetails? = null

    private fun completePurchase(purchase: Purchase) {
        // Only the PURCHASED state counts, so pending items neither set the app-wide flag nor fire
        // the callback.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            confirmDelivery(purchase = purchase)
            Application.isPurchased = true
            purchaseCompleted?.invoke()
        }
    }

    private fun confirmDelivery(purchase: Purchase) {
        // Purchases that are already acknowledged are skipped; the outcome of the call is only
        // logged.
        if (!purchase.isAcknowledged) {
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            billingClient.acknowledgePurchase(params) { billingResult ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK)
                    Log.d(
                        TAG,
                        "Confirm Delivery: The product has been successfully delivered!"
                    )
                else Log.e(TAG, "Error acknowledging purchase: ${billingResult.debugMessage}")
            }
        }
    }

    /**
     * Both subscription IDs go in one request, so productDetails defaults to whichever entry the
     * library returns first.
     */
    private fun retrieveProducts() {
        val productList: MutableList<QueryProductDetailsParams.Product> = ArrayList()
        productList.add(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(WEEK_SUBSCRIPTION_ID)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        )
        productList.add(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(YEAR_SUBSCRIPTION_ID)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        )
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()
        // The response code is ignored; an empty list covers both failures and IDs with no match,
        // and leaves purchaseList unchanged.
        billingClient.queryProductDetailsAsync(params) { _, productDetails ->
            if (productDetails.productDetailsList.isNotEmpty()) {
                // Copied into a new ArrayList so the LiveData value is separate from the library's
                // list.
                _purchaseList.postValue(ArrayList(productDetails.productDetailsList))
                this.productDetails = productDetails.productDetailsList.firstOrNull()
                Log.i(TAG, "Products retrieved: $productDetails")
            } else {
                Log.i(TAG, "No product matches found")
            }
        }
    }

    private fun startBillingConnection() {
        billingClient.startConnection(this)
    }

    /**
     * The context goes to the client builder; the connection result arrives later in
     * onBillingSetupFinished, not here.
     */
    fun initialize(context: Context) {
        billingClient = BillingClient.newBuilder(context)
            .setListener(this).enablePendingPurchases(
                PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
            ).build()
        startBillingConnection()
    }

    fun launchPurchaseFlow(activity: Activity, productDetails: ProductDetails) {
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .setOfferToken(productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken ?: return)
                .build()
        )
        billingClient.launchBillingFlow(
            activity,
            BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build()
        )
    }

    override fun onBillingServiceDisconnected() {
        Log.i(TAG, "OnBillingSetupFinish connection lost")
        // Reconnects at once; a successful reconnect reruns setup and so queries the products
        // again.
        startBillingConnection()
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Products are queried only after a successful setup; on failure purchaseList keeps its
        // previous value, null at first.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            Log.i(TAG, "OnBillingSetupFinish connected")
            retrieveProducts()
        } else {
            Log.i(TAG, "OnBillingSetupFinish failed")
        }
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // An OK result with null purchases falls through to the error branch.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            purchases.forEach { purchase ->
                completePurchase(purchase)
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.i(TAG, "onPurchasesUpdated: Purchase Canceled")
        } else {
            Log.i(TAG, "onPurchasesUpdated: Error")
        }
    }

    fun setActiveSelection(type: PremiumType) {
        // Any type other than Weekly maps to the yearly ID.
        val productId = if (type == PremiumType.Weekly) WEEK_SUBSCRIPTION_ID else YEAR_SUBSCRIPTION_ID
        // If the list is null or empty or has no match, productDetails stays as it was; e.g.
        // Weekly with [yearly, weekly] loaded selects the second entry.
        purchaseList.value?.takeIf { it.isNotEmpty() }?.find {
            it.productId == productId
        }?.let { productDetails = it }
    }
}
