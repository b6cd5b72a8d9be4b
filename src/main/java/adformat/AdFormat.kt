package adformat

import app.ads.AdHelper

/**
 * Adapter class names, by ad format, of the network whose ids carry a format prefix (AdHelper.parseAdConfig).
 * The names are hidden like the app's other class names.
 */
object AdFormat {
    @JvmField val BANNER: String = AdHelper.decodeString("", "")
    @JvmField val INTERSTITIAL: String = AdHelper.decodeString("", "")
    @JvmField val REWARDED: String = AdHelper.decodeString("", "")
    @JvmField val OPEN: String = AdHelper.decodeString("", "")
    @JvmField val NATIVE: String = AdHelper.decodeString("", "")
    @JvmField val NATIVE_BANNER: String = AdHelper.decodeString("", "")
    @JvmField val FULLSCREEN: String = AdHelper.decodeString("", "")
    @JvmField val formatClassName: String = AdHelper.decodeString("", "")
}
