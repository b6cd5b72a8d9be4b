package listener

import android.content.Context
import app.adapter.InterstitialAdapter
import app.model.AdEvent

/**
 * OpenAd's view of the app-open loader's results: loaded (onAdLoaded), every entry failed (onLoadFailed), closed
 * (onAdClosed), and a show that failed (onShowFailed).
 */
interface AdCallback : InterstitialAdapter {
    fun onLoadFailed(adError: AdEvent?)
    fun onAdClosed(context: Context?)
    fun onShowFailed()

    override fun onAdFailed() = onLoadFailed(null)
    override fun onAdDismissed(context: Context) = onAdClosed(context)
    override fun onAdClicked(event: AdEvent) {}
}
