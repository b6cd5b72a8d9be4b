/*
 * Runs one of two ad jobs by kind. Kind 0, given a MainActivity, preloads an ad through the shared
 * AdHolder instance when the screen is wider than 480 pixels and no purchase is recorded. It keeps
 * an ad shown within 30 minutes and otherwise builds fresh requests from AdUnits. Any other kind,
 * given a LevelFragment, shows the ad held by AdState or reports an error to its callback.
 */
package app.ui.callbacks

import adconfig.AdUnits
import adstate.AdState
import adstate.AdStateShowListener
import android.text.TextUtils
import androidx.fragment.app.Fragment
import app.ads.AdHelper
import ads2.AdHolder
import ads2.AdListener2
import ads2.AdProviders
import app.ads2.BannerLoader
import app.dalledor.ui.LevelFragment
import app.core2.MultiWrapper
import app.tasks.ErrorReporter
import dalledor.level.leveltool.leveler.ad.OpenAd
import dalledor.level.leveltool.leveler.ui.activity.MainActivity
import functions.NoArgFunction
import app.account.SourceFilter
import app.filters.KeyFilter
import app.analytics.AnalyticsLogger

/**
 * target's type depends on kind: MainActivity for 0 and LevelFragment otherwise; a mismatch throws
 * a ClassCastException.
 */
class StartupAdTask(val target: Any, val kind: Int) : NoArgFunction {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val activity = target as MainActivity
                val instance = AdHolder.factory.value
                val listener = ActivityCallback(activity, 0)
                // Narrow screens and users with a purchase skip loading but still clear onAdReady
                // below.
                if (activity.resources.displayMetrics.widthPixels > 480 && !AdProviders.hasPurchase()) {
                    // An in-progress load is released and its flag reset before the reuse checks.
                    if (instance.loading) {
                        instance.release(activity)
                        instance.loading = false
                    }
                    if (instance.ad != null) {
                        // A loaded ad is kept for 30 minutes
                        if (System.currentTimeMillis() - instance.lastShowTime <= 1800000L) {
                            OpenAd.onAdReady = null
                            return Unit
                        }
                        instance.release(activity)
                    }
                    // A load started more than 30 minutes ago is released even when no ad is set;
                    // lastLoadTime 0 means no load has been stamped yet.
                    if (instance.lastLoadTime != 0L && System.currentTimeMillis() - instance.lastLoadTime > 1800000L) {
                        instance.release(activity)
                    }

                    // A new loader is built only when no ad remains after the checks above.
                    if (instance.ad == null) {
                        val adListener = AdListener2(instance, listener, activity)
                        val listeners = AnalyticsLogger(adListener)
                        val loader = BannerLoader()
                        instance.ad = loader
                        // A placement source equal to the decoded string is replaced by an empty
                        // one.
                        val placementSource = if (TextUtils.equals(AdProviders.placementSource, AdHelper.decodeString("", ""))) {
                            ""
                        } else {
                            AdProviders.placementSource
                        }
                        // Each ad unit id is wrapped in a KeyFilter with the same mode 2.
                        val net = KeyFilter(AdUnits.networkId, 2)
                        val splash = KeyFilter(AdUnits.splashId, 2)
                        val interstitial = KeyFilter(AdUnits.interstitialId, 2)
                        val native = KeyFilter(AdUnits.nativeId, 2)
                        val banner = KeyFilter(AdUnits.bannerId, 2)
                        val open = KeyFilter(AdUnits.openId, 2)
                        val account = MultiWrapper(1)
                        account.primary = AdUnits.accountId
                        account.secondary = AdUnits.accountKey
                        listeners.addAll(
                            AdUnits.buildRequests(
                                activity, placementSource, net, null, null, splash, interstitial, native, null, null,
                                banner, open, null, account, null, SourceFilter(AdUnits.mediationAppId, AdUnits.mediationUnitId)
                            )
                        )
                        // lastLoadTime is stamped after start, and later calls use it in the
                        // 30-minute check above.
                        loader.start(activity, listeners, AdProviders.interstitialEnabled)
                        instance.lastLoadTime = System.currentTimeMillis()
                    }
                }
                // onAdReady is cleared on every kind 0 path, whether or not a load started.
                OpenAd.onAdReady = null
                return Unit
            }
            else -> {
                val fragment: Fragment = target as LevelFragment
                // Does nothing when the fragment is not added, since requireActivity would throw.
                if (fragment.isAdded) {
                    val instance = AdState.getInstance()
                    val activity = fragment.requireActivity()
                    val appContext = activity.applicationContext
                    try {
                        val ad = instance.ad
                        if (ad != null) {
                            ad.show(activity, AdStateShowListener(instance, appContext), false)
                        } else {
                            // With no ad ready, the state's callback, if there is one, gets an
                            // error instead.
                            instance.callback?.onError(AdHelper.decodeString("", ""))
                        }
                    } catch (e: Throwable) {
                        // Anything thrown while showing is reported and forwarded to the callback
                        // with the exception message appended.
                        ErrorReporter.report(e)
                        instance.callback?.onError(AdHelper.decodeString("", "") + e.message)
                    }
                }
                return Unit
            }
        }
    }
}
