/*
 * Adds the platform network's entries from a server order by passing a hidden prefix and adapter
 * class name to ProviderGroup.addPrefixed.
 */
package app.platform

import adconfig.AdConfig
import ads.provider.ProviderGroup
import android.content.Context
import app.ads.AdHelper
import app.model.AdRequest2

/** The platform network's entries of a server order. */
object PlatformProviders {
    @JvmStatic
    fun addProviders(context: Context, list: ArrayList<AdRequest2>, order: String?, config: AdConfig?, extra: Any?) {
        // A null or empty order, or one that isn't a JSON array, adds nothing. Items without the
        // prefix or with nothing after it are skipped.
        ProviderGroup.addPrefixed(list, order, AdHelper.decodeString("", ""), AdHelper.decodeString("", ""))
    }
}
