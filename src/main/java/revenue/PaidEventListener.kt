/*
 * Reports ad revenue and rewards for the ad adapter held in owner. onPaidEvent picks the adapter
 * by kind, then by owner's type. It passes the paid value to AdMobManager.trackPaidEvent, with the
 * adapter's unit id and its mediation adapter class name, or "" when no ad or response exists.
 * onUserEarnedReward logs, then notifies the rewarded adapter's callback.
 */
package revenue

import ads.AdManagerBanner
import ads.AdManagerInterstitial
import ads.AppOpenAdProvider
import ads.RewardedAdProvider
import android.content.Context
import app.ads.AdHelper
import app.install.AdLogger
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.obrobex.admob.AdMobManager

/**
 * Paid-event and reward handler of the ads/ adapters, by kind: 3 AdManagerBanner, 4 AdManagerInterstitial,
 * 5 AppOpenAdProvider or RewardedAdProvider. A paid event is logged through AdMobManager.trackPaidEvent; an earned
 * reward is reported to the rewarded adapter's listener.
 */
class PaidEventListener(private val kind: Int, private val context: Context?, private val owner: Any) :
    OnPaidEventListener, OnUserEarnedRewardListener {

    override fun onPaidEvent(value: AdValue) {
        val source = AdHelper.decodeString("", "")
        when {
            kind == 3 -> (owner as AdManagerBanner).let {
                // Banners always pass "" as the mediation class name.
                AdMobManager.trackPaidEvent(context, value, it.adUnitId, "", source, it.adTag)
            }
            kind == 4 -> (owner as AdManagerInterstitial).let {
                AdMobManager.trackPaidEvent(context, value, it.adUnitId, it.interstitialAd?.responseInfo?.mediationAdapterClassName ?: "", source, it.adTag)
            }
            // Any kind other than 3 or 4 is routed by owner's runtime type: an app-open provider
            // here, otherwise a rewarded one.
            owner is AppOpenAdProvider ->
                AdMobManager.trackPaidEvent(context, value, owner.adUnitId, owner.appOpenAd?.responseInfo?.mediationAdapterClassName ?: "", source, "")
            else -> (owner as RewardedAdProvider).let {
                AdMobManager.trackPaidEvent(context, value, it.adUnitId, it.rewardedAd?.responseInfo?.mediationAdapterClassName ?: "", source, "")
            }
        }
    }

    override fun onUserEarnedReward(item: RewardItem) {
        // The cast throws ClassCastException for any owner that is not a RewardedAdProvider.
        val provider = owner as RewardedAdProvider
        AdLogger.getInstance().log(provider.adTag + AdHelper.decodeString("", ""))
        // The reward is logged before onAdCompleted reaches the callback.
        provider.callback.onAdCompleted(context)
    }
}
