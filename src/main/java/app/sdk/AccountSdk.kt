package app.sdk

import app.ads.AdHelper

/** The adapter of the account-based ad network; its class name is hidden like the app's others. */
object AccountSdk {
    @JvmField
    val sdkClassName: String = AdHelper.decodeString("", "")
}
