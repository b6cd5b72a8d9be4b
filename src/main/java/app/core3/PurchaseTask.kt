package app.core3

import android.content.Context
import app.core2.MultiWrapper
import billing.BillingManager
import com.android.billingclient.api.BillingClient
import dalledor.level.leveltool.leveler.ui.activity.SettingActivity
import sdk.BillingFlowParams

/** Starts the purchase flow for [params] once the billing client is connected; a flow that can't start is
 *  reported to [callback]. */
class PurchaseTask(
    private val manager: BillingManager,
    private val params: ArrayList<BillingFlowParams.ProductDetailsParams>,
    private val accountId: String,
    private val context: Context,
    private val profileId: String,
    private val activity: SettingActivity,
    private val callback: MultiWrapper
) : Runnable {
    override fun run() {
        val result = manager.launchBillingFlow(activity, params, accountId, profileId)
        BillingManager.log(context, "launchBillingFlow: " + BillingManager.describe(result))
        if (result.a != BillingClient.OK) callback.onPurchaseFailed(BillingManager.describe(result))
    }
}
