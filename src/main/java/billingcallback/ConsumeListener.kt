package billingcallback

/** Told the outcome of consuming a purchase. */
interface ConsumeListener {
    fun onConsumeSuccess()
    fun onConsumeError(message: String)
}
