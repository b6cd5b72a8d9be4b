package com.obrobex.admob

import adconfig.AdConfig
import ads.provider.ProviderGroup
import app.ads.AdHelper
import app.model.AdRequest2

/** The AdMob entries of a server order (com.obrobex.admob.i_2.a is this call under another name). */
object AdmobProviders {
    @JvmStatic
    fun addProviders(list: ArrayList<AdRequest2>, order: String?, config: AdConfig?, defaultKey: String?, extra: Any?) {
        ProviderGroup.addPrefixed(list, order, AdHelper.decodeString("", ""), AdHelper.decodeString("", ""))
    }

    @JvmStatic
    fun a(list: ArrayList<AdRequest2>, order: String?, config: AdConfig?, defaultKey: String?, extra: Any?) =
        addProviders(list, order, config, defaultKey, extra)
}
