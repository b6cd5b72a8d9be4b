package placement

import app.ads.AdHelper

/** The banner placements (hidden like the app's other strings). */
object AdPlacements {
    @JvmField val setting: String = AdHelper.decodeString("", "")
}
