package iap

/** A billing error shown to the user (billing.BillingError of the purchase callbacks points here). */
class IapError(val code: Int, val message: String?)
