/*
 * Holds the main banner's network, format and account ids as fields that are read once, when the
 * object is first used.
 */
package adconfig

import android.content.Context
import app.ads.AdHelper
import app.keys.AdKeys
import app.model.AdRequest2

/** The main banner's ad unit ids (hidden like the app's other strings) and its request-list builder. */
object AdUnits {
    @JvmField val networkId: String = AdHelper.decodeString("", "")
    @JvmField val splashId: String = AdHelper.decodeString("", "")
    @JvmField val interstitialId: String = AdHelper.decodeString("", "")
    @JvmField val nativeId: String = AdHelper.decodeString("", "")
    @JvmField val bannerId: String = AdHelper.decodeString("", "")
    @JvmField val openId: String = AdHelper.decodeString("", "")
    @JvmField val accountId: String = AdHelper.decodeString("", "")
    @JvmField val accountKey: String = AdHelper.decodeString("", "")
    @JvmField val mediationAppId: String = AdHelper.decodeString("", "")
    @JvmField val mediationUnitId: String = AdHelper.decodeString("", "")

    /**
     * Forwards to AdKeys.buildList, spreading the varargs back out so each unit arrives as its own
     * argument. This gives the banner loader the request list it works through.
     */
    @JvmStatic
    fun buildRequests(context: Context, source: String?, vararg units: Any?): ArrayList<AdRequest2> =
        AdKeys.buildList(context, source, *units)
}
