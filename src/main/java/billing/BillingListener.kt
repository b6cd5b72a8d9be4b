package billing

/** Told what the billing manager finds: product details, errors and purchase outcomes. */
interface BillingListener {
    fun onPurchaseSuccess()
    fun onError(str: String)
    fun onPurchaseFailed()
    fun onInitFailed(str: String)
    fun onSkuDetails(products: ArrayList<Any>)
}
