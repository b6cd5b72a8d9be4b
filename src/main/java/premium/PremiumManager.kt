package premium

import android.content.Context
import app.billing.BillingHolder
import prefs.PrefsStore
import sku.SkuList
import java.util.concurrent.CopyOnWriteArrayList

/** The purchase state: the products this user owns (kept in BillingHolder, which the ad code reads), whether the
 *  remove-ads product is among them, and who is told when that changes. */
class PremiumManager private constructor() {
    private val observers = CopyOnWriteArrayList<(Boolean) -> Unit>()

    val isPremium: Boolean get() = getPurchaseList().any { it in SkuList.skus }

    fun getPurchaseList(): List<String> = BillingHolder.get().getPurchaseList()

    fun setPurchases(products: Collection<String>) {
        BillingHolder.get().setPurchaseList(products)
        changed()
    }

    fun addPurchase(product: String) {
        val owned = getPurchaseList()
        if (product !in owned) BillingHolder.get().setPurchaseList(owned + product)
        changed()
    }

    fun observe(observer: (Boolean) -> Unit) {
        observers.add(observer)
    }

    fun removeObserver(observer: (Boolean) -> Unit) {
        observers.remove(observer)
    }

    private fun changed() {
        val premium = isPremium
        PrefsStore.removeAds = premium
        for (observer in observers) observer(premium)
    }

    companion object {
        private val instance = PremiumManager()

        @JvmStatic
        fun get(): PremiumManager = instance

        @JvmStatic
        fun getInstance(context: Context): PremiumManager = instance
    }
}
