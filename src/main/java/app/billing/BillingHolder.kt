package app.billing

/**
 * The product ids the user owns, as the billing layer last reported them (none until it does).
 */
class BillingHolder private constructor() {

    private val purchases = ArrayList<String>()

    fun getPurchaseList(): List<String> = synchronized(purchases) { ArrayList(purchases) }

    fun setPurchaseList(owned: Collection<String>) {
        synchronized(purchases) {
            purchases.clear()
            purchases.addAll(owned)
        }
    }

    companion object {
        private val instance = BillingHolder()

        @JvmStatic
        fun get(): BillingHolder = instance
    }
}
