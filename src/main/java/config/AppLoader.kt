package config

import app.ads.AdHelper

/** Reads the stored remote configuration at start. */
object AppLoader {
    @JvmStatic
    fun init() {
        AppConfig.load(AdHelper.appContext)
    }
}
