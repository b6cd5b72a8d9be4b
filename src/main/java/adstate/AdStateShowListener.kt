package adstate

import android.content.Context
import app.ads.AdHelper
import app.consent.DialogConsentBase

/** The result of showing [AdState.ad]: the ad is used up either way; a failure goes to the screen's callback. */
class AdStateShowListener(private val state: AdState, private val context: Context) : DialogConsentBase.ResultListener {
    override fun onResult(canRequest: Boolean) {
        state.ad = null
        if (!canRequest) state.callback?.onError(AdHelper.decodeString("", ""))
    }
}
