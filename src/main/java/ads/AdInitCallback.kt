package ads

import android.app.Activity
import app.consent.ConsentBase
import app.consent.DialogConsentBase

/**
 * The SDK-init result of the AdManager banner (kind 0), interstitial (kind 1) and rewarded (kind 2) adapters: the
 * load runs on the UI thread through AdLoadTask.
 */
class AdInitCallback(
    private val activity: Activity,
    private val adapter: ConsentBase,
    private val listener: ConsentBase.Callback?,
    private val kind: Int
) : DialogConsentBase.ResultListener {
    override fun onResult(canRequest: Boolean) {
        activity.runOnUiThread(AdLoadTask(canRequest, adapter, activity, listener, kind))
    }
}
