package iap

/** Told when the billing service can't be set up. */
interface IapInitListener {
    fun onInitFailed(message: String?)
}
