/*
 * Gates Settings behind an interstitial. The screen first calls canShow, which returns true only
 * when the current loader's active adapter is loaded, and otherwise starts a new
 * InterstitialLoader with this object as its adapter. show then passes the result to the caller.
 * When the ad closes, the loader is destroyed and the pending listener is told. When every entry
 * fails, the loader is dropped so the next canShow starts again.
 */
package ads2

import ads.ConsentManager
import android.app.Activity
import android.content.Context
import app.adapter.InterstitialAdapter
import app.ads2.InterstitialLoader
import app.analytics.AnalyticsLogger
import app.model.AdEvent

/**
 * The interstitial gate before Settings: [canShow] tells whether an interstitial is ready (and starts loading one
 * when none is), [show] shows it, and [listener] hears when it is closed.
 */
class AdShowManager : InterstitialAdapter {

    var listener: ConsentManager.ConsentListener? = null

    private var loader: InterstitialLoader? = null

    fun canShow(activity: Activity): Boolean {
        // A purchase turns ads off, so the gate never reports ready and never starts a load.
        if (AdProviders.hasPurchase()) return false
        val current = loader
        if (current != null) {
            val adapter = current.activeAdapter
            if (adapter != null && adapter.isLoaded()) return true
            // While the existing loader still holds an activity, no second loader is started.
            if (current.activity != null) return false
        }
        val request = AnalyticsLogger(this)
        AdProviders.addInterstitialProviders(activity, request)
        loader = InterstitialLoader().also { it.start(activity, request, AdProviders.interstitialEnabled) }
        return false
    }

    fun show(activity: Activity, onResult: (Boolean) -> Unit) {
        val current = loader
        // With no loader there is no ad, so the caller gets false straight away.
        if (current == null) {
            onResult(false)
            return
        }
        current.show(activity, { shown -> onResult(shown) }, AdProviders.showFlag)
    }

    override fun onAdFailed() {
        // Dropping the loader lets the next canShow build a fresh request list.
        loader = null
    }

    override fun onAdClicked(event: AdEvent) {}

    override fun onAdLoaded(event: AdEvent) {}

    override fun onAdDismissed(context: Context) {
        (context as? Activity)?.let { loader?.destroy(it) }
        loader = null
        // The listener is taken and cleared before onComplete, so each listener is told only once.
        val done = listener
        listener = null
        done?.onComplete()
    }

    companion object {
        @JvmStatic
        val instance = AdShowManager()
    }
}
