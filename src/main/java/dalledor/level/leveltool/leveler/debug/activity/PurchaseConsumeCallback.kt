/*
 * DebugActivity creates one of these per queried purchase and passes it to ConsumeTask; it shows a
 * short toast on the activity both when consuming succeeds and when it fails.
 */
package dalledor.level.leveltool.leveler.debug.activity

import android.widget.Toast
import billingcallback.ConsumeListener
import com.android.billingclient.api.Purchase
import app.ads.AdHelper

class PurchaseConsumeCallback(
    val activity: DebugActivity,
    val purchase: Purchase,
) : ConsumeListener {
    override fun onConsumeSuccess() {
        Toast.makeText(
            activity, AdHelper.decodeString("", ""), Toast.LENGTH_SHORT
        ).show()
    }

    override fun onConsumeError(message: String) {
        Toast.makeText(
            activity, AdHelper.decodeString("", ""), Toast.LENGTH_SHORT
        ).show()
    }
}
