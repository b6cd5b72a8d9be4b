package ads

import android.app.Activity
import app.ads2.InterstitialListener
import app.consent.DialogConsentBase

/**
 * The SDK-init result of the app-open adapter: the load runs on the UI thread through AppOpenLoadTask.
 */
class AppOpenInitListener(
    private val activity: Activity,
    private val provider: AppOpenAdProvider,
    private val listener: InterstitialListener
) : DialogConsentBase.ResultListener {
    override fun onResult(canRequest: Boolean) {
        activity.runOnUiThread(AppOpenLoadTask(canRequest, provider, activity, listener))
    }
}
