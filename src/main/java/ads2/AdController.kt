/*
 * Shows a full-screen ad for one activity. It prefers the RewardedLoader kept in AppOpenAdManager
 * and falls back to the InterstitialLoader in InterstitialAdManager. If no ad is ready, show
 * starts a load, posts a 40-second timeout message and may open a loading dialog; the listener
 * callbacks then cancel the timeout, hide the dialog and show the ad if showRequested is set.
 * `attempts` chooses the path: 0 uses the app-open path, any positive value uses the interstitial
 * path, and retryLoadAd re-enters show(false) only while it is positive. State is shared through
 * both manager objects and the AdProviders retry count.
 */
package ads2

import adcallback.AdCallback
import app.analytics.AnalyticsLogger
import android.app.Activity
import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.ads2.InterstitialLoader
import app.ads2.RewardedLoader
import app.core.AppUtils
import app.core.CallbackAdapter
import app.settings.DebugSettings
import dalledor.level.leveltool.leveler.R

class AdController(val activity: Activity) {
    
    /**
     * Message 1001 is the timeout posted by show. When it fires, the dialog is hidden, the caller
     * is told the ad is unavailable only if a show was requested, and a retry is attempted. Every
     * listener callback calls removeCallbacksAndMessages(null), so a load result cancels the
     * pending timeout.
     */
    val handler = Handler(Looper.getMainLooper(), Handler.Callback { msg ->
        if (msg.what == 1001) {
            hideProgressDialog()
            if (showRequested) {
                callback?.onAdUnavailable()
            }
            retryLoadAd()
        }
        true
    })
    
    /**
     * Listener for the app-open loader, fed by AppOpenAdCallback.
     */
    val fullScreenListener = object : AppOpenAdManager.AppOpenAdListener {
        override fun onAdDismissed() {
            // Raising attempts sends the following retryLoadAd down the interstitial path. For
            // example, attempts goes from 0 to 1, show(false) takes the else branch, and that
            // branch resets attempts to 0.
            attempts += 1
            AppOpenAdManager.dismissAd(activity)
            retryLoadAd()
        }
        
        override fun onAdLoaded() {
            handler.removeCallbacksAndMessages(null)
            hideProgressDialog()
            if (showRequested) {
                // The ad is shown only if its active adapter reports loaded. pendingShow and the
                // retry count are still raised when it is not, and onAdShown fires whenever
                // showRequested is true.
                if (AppOpenAdManager.appOpenAd != null) {
                    AppOpenAdManager.pendingShow = true
                    AdProviders.setRetryCount(AdProviders.retryCount + 1)
                    val ad = AppOpenAdManager.appOpenAd
                    if (ad != null) {
                        val adapter = ad.activeAdapter
                        if (adapter != null && adapter.isLoaded()) {
                            adapter.show(activity)
                        }
                    }
                }
                callback?.onAdShown()
            }
        }
        
        // Unlike onAdFailed, this case does not notify the callback.
        override fun onAdNotLoaded() {
            handler.removeCallbacksAndMessages(null)
            hideProgressDialog()
            AppOpenAdManager.dismissAd(activity)
        }
        
        override fun onAdFailed() {
            handler.removeCallbacksAndMessages(null)
            hideProgressDialog()
            callback?.onAdUnavailable()
        }
    }

    val interstitialListener = object : InterstitialAdManager.InterstitialAdListener {
        override fun onAdDismissed() {
            handler.removeCallbacksAndMessages(null)
            hideProgressDialog()
            callback?.onAdDismissed()
            InterstitialAdManager.dismissAd(activity)
        }
        
        override fun onAdLoaded() {
            handler.removeCallbacksAndMessages(null)
            hideProgressDialog()
            if (showRequested) {
                // Type 0 passes the show result to callback.onAdShown only when it is true. A
                // missing ad invokes it with false, which reports nothing.
                val onResult = AdActionCallback(this@AdController, 0)
                try {
                    val ad = InterstitialAdManager.interstitialAd
                    if (ad != null) {
                        InterstitialAdManager.showing = true
                        ad.show(activity, CallbackAdapter(onResult, 5), AdProviders.showFlag)
                    } else {
                        onResult.invoke(false)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        
        override fun onAdFailedToShow() {
            handler.removeCallbacksAndMessages(null)
            callback?.onAdUnavailable()
            InterstitialAdManager.dismissAd(activity)
        }
    }

    var progressDialog: ProgressDialog? = null
    var attempts = 0
    var showRequested = false
    var callback: AdCallback? = null

    /**
     * The dismiss is posted to the main looper, so this can be called from any thread. isShowing
     * is checked when the post runs, not when this is called.
     */
    fun hideProgressDialog() {
        try {
            Handler(Looper.getMainLooper()).post {
                if (progressDialog != null && progressDialog!!.isShowing) {
                    try {
                        progressDialog!!.dismiss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * `show` records whether the caller waits for the ad with a loading dialog; retries pass
     * false, which loads without a dialog.
     */
    fun show(show: Boolean) {
        if (AdProviders.hasPurchase()) {
            callback?.onAdUnavailable()
            return
        }
        // With no network, only a toast appears: no callback fires and no timeout is posted.
        if (!AppUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, activity.getString(R.string.free_internet, ""), Toast.LENGTH_SHORT).show()
            return
        }
        var shown: Boolean
        // `shown` is the result of adapter.show, or false when there is no adapter or it is not
        // loaded.
        if (AppOpenAdManager.appOpenAd != null) {
            AppOpenAdManager.pendingShow = true
            AdProviders.setRetryCount(AdProviders.retryCount + 1)
            val ad = AppOpenAdManager.appOpenAd
            val result: Boolean? = if (ad != null) {
                val adapter = ad.activeAdapter
                if (adapter != null && adapter.isLoaded()) adapter.show(activity) else false
            } else {
                null
            }
            shown = result ?: false
        } else {
            shown = false
        }
        if (!shown) {
            // The interstitial is shown with a null callback wrapper. `shown` is then taken from
            // isAdAvailable rather than from the show call, and a retry is queued 200 ms later,
            // which acts only while attempts is positive.
            try {
                val ad = InterstitialAdManager.interstitialAd
                if (ad != null) {
                    InterstitialAdManager.showing = true
                    ad.show(activity, CallbackAdapter(null, 5), AdProviders.showFlag)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            shown = InterstitialAdManager.isAdAvailable(activity)
            if (shown) {
                handler.postDelayed({ retryLoadAd() }, 200L)
            }
        }
        if (shown) {
            callback?.onAdShown()
        }
        if (shown) {
            hideProgressDialog()
        } else {
            // Give up waiting for an ad after 40 seconds
            handler.sendEmptyMessageDelayed(1001, 40000L)
            // App-open path. It is skipped entirely while a load is already in flight.
            if (attempts == 0) {
                if (!AppOpenAdManager.loading) {
                    synchronized(AppOpenAdManager) {
                        if (AdProviders.hasPurchase()) {
                            fullScreenListener.onAdFailed()
                        } else {
                            if (AppOpenAdManager.pendingShow) {
                                AppOpenAdManager.dismissAd(activity)
                                AppOpenAdManager.pendingShow = false
                            }
                            val ad = AppOpenAdManager.appOpenAd
                            var available = false
                            if (ad != null) {
                                val adapter = ad.activeAdapter
                                if (adapter != null && adapter.isLoaded()) {
                                    // 1800000 ms is 30 minutes. For example, an ad loaded 31
                                    // minutes ago is destroyed here and `available` stays false.
                                    if (System.currentTimeMillis() - AppOpenAdManager.loadedAt <= 1800000L) {
                                        available = true
                                    } else {
                                        AppOpenAdManager.dismissAd(activity)
                                    }
                                }
                            }
                            if (available) {
                                fullScreenListener.onAdLoaded()
                            } else {
                                // A loadedAt of 0 means no load has been started, so the age check
                                // is skipped.
                                if (AppOpenAdManager.loadedAt != 0L && System.currentTimeMillis() - AppOpenAdManager.loadedAt > 1800000L) {
                                    AppOpenAdManager.dismissAd(activity)
                                }
                                // A loader that exists but is not yet loaded still reaches
                                // onAdLoaded, which shows it only if its adapter reports loaded.
                                if (AppOpenAdManager.appOpenAd != null) {
                                    fullScreenListener.onAdLoaded()
                                } else {
                                    // `loading` is set before start so that re-entrant calls skip
                                    // this block; AppOpenAdCallback clears it. loadedAt records
                                    // when the load started, not when it finished.
                                    AppOpenAdManager.loading = true
                                    val request = AnalyticsLogger(AppOpenAdCallback(fullScreenListener, activity))
                                    val loader = RewardedLoader()
                                    AppOpenAdManager.appOpenAd = loader
                                    AdProviders.addServerProviders(activity, request)
                                    loader.start(activity, request, AdProviders.interstitialEnabled)
                                    AppOpenAdManager.loadedAt = System.currentTimeMillis()
                                }
                            }
                        }
                    }
                }
                // Drops the app-open ad and raises attempts so that retryLoadAd runs show(false)
                // on the interstitial path; attempts is then reset to 0.
                if (DebugSettings.forceInterstitial) {
                    AppOpenAdManager.dismissAd(activity)
                    attempts++
                    retryLoadAd()
                    attempts = 0
                }
            } else {
                // Interstitial path. It follows the app-open steps, except that the age check
                // inside isAdAvailable is based on shownAt.
                synchronized(InterstitialAdManager) {
                    if (AdProviders.hasPurchase()) {
                        interstitialListener.onAdFailedToShow()
                    } else {
                        if (InterstitialAdManager.showing) {
                            InterstitialAdManager.dismissAd(activity)
                            InterstitialAdManager.showing = false
                        }
                        if (InterstitialAdManager.isAdAvailable(activity)) {
                            interstitialListener.onAdLoaded()
                        } else {
                            if (InterstitialAdManager.loadedAt != 0L && System.currentTimeMillis() - InterstitialAdManager.loadedAt > 1800000L) {
                                InterstitialAdManager.dismissAd(activity)
                            }
                            if (InterstitialAdManager.interstitialAd != null) {
                                interstitialListener.onAdLoaded()
                            } else {
                                val request = AnalyticsLogger(InterstitialAdCallback(interstitialListener, activity))
                                val loader = InterstitialLoader()
                                InterstitialAdManager.interstitialAd = loader
                                AdProviders.addInterstitialProviders(activity, request)
                                loader.start(activity, request, AdProviders.interstitialEnabled)
                                InterstitialAdManager.loadedAt = System.currentTimeMillis()
                            }
                        }
                    }
                }
                // Resetting attempts makes the next show start on the app-open path again.
                attempts = 0
            }
            // This is set only after the synchronous listener calls above, so those calls see the
            // value left by the previous show.
            showRequested = show
            if (show) {
                try {
                    // The dialog is created once and reused. Cancelling it only dismisses it;
                    // showRequested stays set.
                    if (progressDialog == null) {
                        progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.lbl_loading))
                        progressDialog?.apply {
                            setCancelable(true)
                            setOnCancelListener { dialog: DialogInterface? -> dialog?.dismiss() }
                        }
                    } else {
                        if (progressDialog?.isShowing == true) {
                            hideProgressDialog()
                        }
                        if (!activity.isFinishing) {
                            progressDialog?.show()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
    
    fun retryLoadAd() {
        if (attempts > 0) {
            show(false)
        }
    }
    
    /**
     * The first Activity passed to provider.get builds the single instance, and activities passed
     * later are ignored.
     */
    companion object {
        @JvmField
        val provider = InstanceHolder().also { it.initializer = { activity -> AdController(activity) } }
    }
    
    class InstanceHolder : LazySingleton<AdController, Activity>()
}
