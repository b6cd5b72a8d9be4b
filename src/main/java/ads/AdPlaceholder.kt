/*
 * A placeholder ad entry that only supplies a key: getAdKey joins adName, '@' and the result of
 * ConsentBase.lastFiveChars, while the companion decodes seven strings once at class load.
 */
package ads

import app.ads.AdHelper
import app.consent.ConsentBase

class AdPlaceholder : ConsentBase() {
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
