/*
 * Asks the billing manager for the activity's owned purchases and, on success, makes every
 * purchase's product ids the stored purchase state.
 */
package purchase

import android.app.Activity
import billing.BillingManager
import billingcallback.PurchaseListener
import com.android.billingclient.api.Purchase
import premium.PremiumManager

/** Asks which products this user owns and keeps the answer as the purchase state. */
class PurchaseQueryTask(val activity: Activity, val kind: Int) : () -> Unit {
    override fun invoke() {
        BillingManager.getInstance().queryPurchases(activity, object : PurchaseListener {
            // Failures are only logged, so the previous purchase state stays as it was.
            override fun onQueryFailed(message: String) {
                BillingManager.log(activity, "queryPurchases failed: $message")
            }

            override fun onError(message: String) {
                BillingManager.log(activity, "queryPurchases error: $message")
            }

            // A purchase can hold several products, hence flatMap; an empty result clears premium,
            // which also resets the remove-ads flag and notifies observers.
            override fun onPurchasesLoaded(purchaseList: ArrayList<Purchase>) {
                PremiumManager.get().setPurchases(purchaseList.flatMap { it.products })
            }
        })
    }
}
