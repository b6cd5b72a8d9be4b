package ads

import android.app.Activity
import app.ads.AdHelper
import app.ads2.BannerListener
import app.consent.DialogConsentBase
import app.model.AdError2

/**
 * The SDK-init result of ads.AdMobBanner. That adapter has no loading step (its requests go to
 * com.obrobex.admob.AdmobNative, see AdsSetup.adLoaderClassName), so the request is reported as failed and the
 * waterfall moves on.
 */
class BannerInitCallback(
    private val activity: Activity,
    private val banner: AdMobBanner,
    private val listener: BannerListener
) : DialogConsentBase.ResultListener {
    override fun onResult(canRequest: Boolean) {
        activity.runOnUiThread {
            listener.onAdFailed(activity, AdError2(banner.adName + AdHelper.decodeString("", "")))
        }
    }
}
