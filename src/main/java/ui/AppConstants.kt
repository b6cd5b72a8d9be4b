package ui

import app.ads.AdHelper

object AppConstants {
    /** Remote-config key of the splash interstitial switch (a hidden string). */
    @JvmField
    val configKey: String = AdHelper.decodeString("", "")
}
