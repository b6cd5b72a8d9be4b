package callback

import android.util.Log
import billing.BillingListener
import iap.SkuStore

/** Receives the details of the subscription products and keeps them for the purchase screen. */
class SubsCallback : BillingListener {
    override fun onPurchaseSuccess() {}

    override fun onError(str: String) {
        Log.e("IapManager", "error: $str")
    }

    override fun onPurchaseFailed() {}

    override fun onInitFailed(str: String) {
        Log.e("IapManager", "initFailed: $str")
    }

    override fun onSkuDetails(products: ArrayList<Any>) {
        Log.i("IapManager", "query subs sku details: $products")
        if (products.isNotEmpty()) {
            SkuStore.update(products)
        }
    }
}
