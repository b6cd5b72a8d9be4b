package values

import app.ads.AdHelper

/** The app-open ad's unit ids and config keys (hidden like the app's other strings). */
object AdValues {
    @JvmField val openAdId: String = AdHelper.decodeString("", "")
    @JvmField val admobId1: String = AdHelper.decodeString("", "")
    @JvmField val admobId2: String = AdHelper.decodeString("", "")
    @JvmField val admobId3: String = AdHelper.decodeString("", "")
    @JvmField val appId: String = AdHelper.decodeString("", "")
    @JvmField val placementId: String? = AdHelper.decodeString("", "")
    @JvmField val orderKey: String? = AdHelper.decodeString("", "")

    @JvmStatic
    fun defaultParams(): String = AdHelper.decodeString("", "")
}
