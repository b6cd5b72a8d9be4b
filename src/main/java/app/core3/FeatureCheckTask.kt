/*
 * Runs as a posted step that asks BillingManager about one feature and tells the listener null
 * when the result code is BillingClient.OK, otherwise the result's text from
 * BillingManager.describe.
 */
package app.core3

import android.content.Context
import billing.BillingManager
import checks.FeatureCheckListener
import com.android.billingclient.api.BillingClient

/** Asks the connected billing client whether [feature] is supported. */
class FeatureCheckTask(
    private val manager: BillingManager,
    private val feature: String,
    private val listener: FeatureCheckListener,
    private val context: Context
) : Runnable {
    override fun run() {
        val result = manager.isFeatureSupported(context, feature)
        listener.onFeatureChecked(if (result.a == BillingClient.OK) null else BillingManager.describe(result))
    }
}
