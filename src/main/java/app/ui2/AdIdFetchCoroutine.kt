package app.ui2

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

fun fetchAdIdInfo(context: Context): String {
    var adId = ""
    try {
        val appCtx = context.applicationContext
        val id = AdvertisingIdClient.getAdvertisingIdInfo(appCtx).getId()
        if (id != null) {
            adId = id
        }
    } catch (e: Throwable) {
        // Advertising ID unavailable; fall back to an empty string
    }
    return adId
}
