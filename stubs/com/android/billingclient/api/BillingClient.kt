// Stand-in for Play Billing's BillingClient (com.android.billingclient, not served; a billing service is not
// rebuilt). It connects at once and answers as the store does for a user who has bought nothing: the details of the
// products asked for, no purchases, and a purchase flow that ends without a purchase (USER_CANCELED, or
// ITEM_ALREADY_OWNED for an owned product). Only a test's own call, addTestPurchase, adds a purchase.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import sdk.BillingFlowParams
import sdk.ProductDetails

class BillingClient(context: Context, private val purchasesUpdated: (BillingResult, List<Purchase>?) -> Unit) {

    private val handler = Handler(Looper.getMainLooper())

    var isReady = false
        private set

    fun startConnection(onSetupFinished: (BillingResult) -> Unit) {
        isReady = true
        onSetupFinished(BillingResult(OK, ""))
    }

    fun queryProductDetails(productIds: List<String>, productType: String, onResult: (BillingResult, List<ProductDetails>) -> Unit) {
        if (!isReady) return onResult(disconnected(), emptyList())
        val details = productIds.map { id ->
            if (productType == SUBS) ProductDetails(id, productType, id, null, emptyList())
            else ProductDetails(id, productType, id, ProductDetails.OneTimeOffer("", 0L, null), null)
        }
        onResult(BillingResult(OK, ""), details)
    }

    fun queryPurchases(productType: String, onResult: (BillingResult, List<Purchase>) -> Unit) {
        if (!isReady) return onResult(disconnected(), emptyList())
        val list = synchronized(owned) { owned.filter { typeOf[it.purchaseToken] == productType } }
        onResult(BillingResult(OK, ""), list)
    }

    /** Starts a purchase flow; its end is reported to the purchases listener. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!isReady) return disconnected()
        val ids = params.productDetailsParamsList.map { it.productDetails.productId }
        val alreadyOwned = synchronized(owned) { owned.any { p -> p.products.any { it in ids } } }
        val end = if (alreadyOwned) BillingResult(ITEM_ALREADY_OWNED, "Item already owned")
        else BillingResult(USER_CANCELED, "User canceled")
        handler.post { purchasesUpdated(end, null) }
        return BillingResult(OK, "")
    }

    fun consume(purchaseToken: String, onResult: (BillingResult, String) -> Unit) {
        if (!isReady) return onResult(disconnected(), purchaseToken)
        val removed = synchronized(owned) { owned.removeAll { it.purchaseToken == purchaseToken } }
        onResult(if (removed) BillingResult(OK, "") else BillingResult(ITEM_NOT_OWNED, "Item not owned"), purchaseToken)
    }

    fun isFeatureSupported(feature: String): BillingResult =
        if (!isReady) disconnected() else BillingResult(OK, "")

    private fun disconnected() = BillingResult(SERVICE_DISCONNECTED, "Service disconnected")

    companion object {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val ITEM_ALREADY_OWNED = 7
        const val ITEM_NOT_OWNED = 8
        const val INAPP = "inapp"
        const val SUBS = "subs"

        private val owned = ArrayList<Purchase>()
        private val typeOf = HashMap<String, String>()

        /** For tests only: the store reports that this user owns [productId]. */
        @JvmStatic
        @JvmOverloads
        fun addTestPurchase(productId: String, productType: String = INAPP): Purchase {
            val purchase = Purchase(listOf(productId), "test-token-$productId", System.currentTimeMillis())
            synchronized(owned) {
                owned.add(purchase)
                typeOf[purchase.purchaseToken] = productType
            }
            return purchase
        }
    }
}
