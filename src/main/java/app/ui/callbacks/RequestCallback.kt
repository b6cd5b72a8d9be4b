package app.ui.callbacks

import ads2.AdProviders

/** Receives the answer of the ad-consent request: whether ads may be requested. */
class RequestCallback(private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(canRequestAds: Boolean) {
        AdProviders.bannerEnabled = canRequestAds
    }
}
