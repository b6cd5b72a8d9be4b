/*
 * Wraps one billing client, created lazily and shared by every call. Queries first pass through
 * ensureConnected, which runs the task at once when the client is ready, or after a successful
 * connection; a failed connection goes to listener. Purchase results arrive in onPurchasesUpdated,
 * which records each product of each purchase through Billing.save or reports the failure to
 * listener. Errors are passed on as text built by describe.
 */
package billing

import android.app.Activity
import android.content.Context
import app.billinghelper.BillingLog
import app.core2.MultiWrapper
import com.android.billing.data.SkuDetail
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import billingcallback.ConsumeListener
import billingcallback.PurchaseListener
import sdk.BillingFlowParams

/** The app's one billing manager (app.core3.BillingManager points here): connects the billing client, asks for
 *  product details and purchases, starts purchase flows and consumes purchases. */
class BillingManager private constructor() {

    /** Told how the running purchase flow ends. */
    var listener: MultiWrapper? = null
    /**
     * Set on first use by client() and then reused by every later call on the shared instance.
     */
    private var client: BillingClient? = null

    /**
     * The client is built with the application context, so an activity passed in is not kept, and
     * with onPurchasesUpdated as its purchase callback.
     */
    private fun client(context: Context): BillingClient =
        client ?: BillingClient(context.applicationContext, ::onPurchasesUpdated).also { client = it }

    /** Runs [task] once the billing client is connected. */
    fun ensureConnected(context: Context, task: Runnable) {
        val billingClient = client(context)
        if (billingClient.isReady) {
            task.run()
            return
        }
        // When the connection fails the task is dropped, and only listener, if set, hears of it
        // through onInitFailed.
        billingClient.startConnection { result ->
            if (result.a == BillingClient.OK) {
                task.run()
            } else {
                log(context, "connect error:" + describe(result))
                listener?.onInitFailed(describe(result))
            }
        }
    }

    fun connect(context: Context, task: Runnable) = ensureConnected(context, task)

    fun queryProductDetails(context: Context, productIds: List<String>, productType: String, callback: BillingListener) {
        ensureConnected(context, Runnable {
            client(context).queryProductDetails(productIds, productType) { result, details ->
                if (result.a == BillingClient.OK) callback.onSkuDetails(ArrayList<Any>(details.map { SkuDetail(it) }))
                else callback.onError(describe(result))
            }
        })
    }

    fun queryPurchases(context: Context, listener: PurchaseListener) {
        ensureConnected(context, Runnable {
            val all = ArrayList<Purchase>()
            // The error check after each query reads what that query's callback set, so it relies
            // on the callback having run by then. The first failing type ends the task with
            // onQueryFailed, and onPurchasesLoaded is then not called.
            for (type in arrayOf(BillingClient.INAPP, BillingClient.SUBS)) {
                var error: String? = null
                client(context).queryPurchases(type) { result, list ->
                    if (result.a == BillingClient.OK) all.addAll(list) else error = describe(result)
                }
                error?.let {
                    listener.onQueryFailed(it)
                    return@Runnable
                }
            }
            listener.onPurchasesLoaded(all)
        })
    }

    fun launchBillingFlow(activity: Activity, params: List<BillingFlowParams.ProductDetailsParams>, accountId: String, profileId: String): BillingResult =
        client(activity).launchBillingFlow(activity, BillingFlowParams(params, accountId, profileId))

    fun isFeatureSupported(context: Context, feature: String): BillingResult = client(context).isFeatureSupported(feature)

    fun consume(context: Context, purchase: Purchase, listener: ConsumeListener) {
        // Unlike the queries, consume does not pass through ensureConnected. A ConsumeTask can be
        // handed to ensureConnected to consume after connecting.
        client(context).consume(purchase.purchaseToken) { result, _ ->
            if (result.a == BillingClient.OK) {
                log(context, "consume OK")
                listener.onConsumeSuccess()
            } else {
                log(context, "consume error:" + describe(result))
                listener.onConsumeError(describe(result))
            }
        }
    }

    private fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        if (result.a == BillingClient.OK && purchases != null) {
            for (purchase in purchases) {
                // Each product of a purchase is saved as its own record with an empty order id, so
                // a purchase of two products raises the stored count by 2.
                for (sku in purchase.products) Billing.save(purchase.purchaseTime, sku, purchase.purchaseToken, "")
            }
        } else {
            listener?.onPurchaseFailed(describe(result))
        }
    }

    companion object {
        private val instance = BillingManager()

        @JvmStatic
        fun getInstance(): BillingManager = instance

        @JvmStatic
        fun log(context: Context, message: String) = BillingLog.log(context, message)

        /** "code # message", the form the purchase callbacks match. */
        @JvmStatic
        fun describe(result: BillingResult): String = "${result.a} # ${result.b}"
    }
}
