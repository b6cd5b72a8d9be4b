package billing

import android.content.Context
import core.ContextHolder
import premium.PremiumManager

/** The record of this user's purchases: when the last one was made and how many there were. */
object Billing {
    class Record(val time: Long, val count: Int)

    fun getInstance(): Billing = this

    private fun prefs() = ContextHolder.appContext.getSharedPreferences("billing_records", Context.MODE_PRIVATE)

    fun getRecord(): Record = prefs().let { Record(it.getLong("time", -1L), it.getInt("count", 0)) }

    /** Records a purchase of [sku] and marks it owned. */
    fun save(time: Long, sku: String, purchaseToken: String, orderId: String) {
        val prefs = prefs()
        prefs.edit().putLong("time", time).putInt("count", prefs.getInt("count", 0) + 1)
            .putString("last_sku", sku).putString("last_token", purchaseToken).putString("last_order", orderId).apply()
        PremiumManager.get().addPurchase(sku)
    }

    /** Forgets the record (the debug screen's reset). */
    fun reset() {
        prefs().edit().clear().apply()
    }
}
