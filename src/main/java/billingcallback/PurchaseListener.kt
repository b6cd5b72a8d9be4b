package billingcallback

import com.android.billingclient.api.Purchase

/** Told the outcome of a purchases query. */
interface PurchaseListener {
    fun onQueryFailed(message: String)
    fun onError(message: String)
    fun onPurchasesLoaded(purchaseList: ArrayList<Purchase>)
}
