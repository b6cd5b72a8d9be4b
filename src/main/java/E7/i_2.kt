package E7

import app.ads.AdHelper

/**
 * The hidden-string lookup under its obfuscated name: AdHelper.decodeString.
 */
object i_2 {
    @JvmStatic
    fun u(data: String, key: String): String = AdHelper.decodeString(data, key)
}
