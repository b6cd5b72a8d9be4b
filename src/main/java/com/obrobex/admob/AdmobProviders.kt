/*
 * Delegates to ProviderGroup.addPrefixed, giving it the request list, the server order and two
 * strings from AdHelper.decodeString.
 */
package com.obrobex.admob

import adconfig.AdConfig
import ads.provider.ProviderGroup
import app.ads.AdHelper
import app.model.AdRequest2

/** The AdMob entries of a server order. */
object AdmobProviders {
    @JvmStatic
    fun addProviders(list: ArrayList<AdRequest2>, order: String?, config: AdConfig?, defaultKey: String?, extra: Any?) {
        ProviderGroup.addPrefixed(list, order, AdHelper.decodeString("", ""), AdHelper.decodeString("", ""))
    }
}
