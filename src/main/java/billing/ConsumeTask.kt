/*
 * Runnable that defers consuming one purchase: run hands the stored purchase, context and listener
 * to BillingManager.consume, so it can wait for ensureConnected.
 */
package billing

import android.content.Context
import billingcallback.ConsumeListener
import com.android.billingclient.api.Purchase

/** Consumes [purchase] once the billing client is connected. */
class ConsumeTask(
    private val manager: BillingManager,
    private val purchase: Purchase,
    private val context: Context,
    private val listener: ConsumeListener
) : Runnable {
    override fun run() {
        manager.consume(context, purchase, listener)
    }
}
