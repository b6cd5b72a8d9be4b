package ads

import app.ads.AdHelper
import app.consent.ConsentBase
import app.consent.ConsentBase as ConsentPlaceholderBase

class AdPlaceholder : ConsentPlaceholderBase() {
    val adName = AdHelper.decodeString("", "")

    companion object {
        init {
            // Decoded at class load; the results are not kept.
            AdHelper.decodeString("", "")
            AdHelper.decodeString("", "")
            AdHelper.decodeString("", "")
            AdHelper.decodeString("", "")
            AdHelper.decodeString("", "")
            AdHelper.decodeString("", "")
            AdHelper.decodeString("", "")
        }
    }

    override fun getAdKey(): String = "$adName@${ConsentBase.lastFiveChars("")}"
}
