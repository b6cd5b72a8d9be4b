package ads.provider

import app.ads.AdHelper
import app.model.AdRequest2
import app.params.ServerParams
import org.json.JSONArray

/**
 * Adds waterfall entries from a server order: each order item that carries a network's prefix names an ad unit of that
 * network. The prefixes and adapter class names are hidden like the app's other strings.
 */
object ProviderGroup {

    @JvmStatic
    fun addPrefixed(list: ArrayList<AdRequest2>, order: String?, prefix: String, className: String) {
        if (order.isNullOrEmpty()) return
        try {
            val array = JSONArray(order)
            for (i in 0 until array.length()) {
                val item = array.getString(i)
                if (!item.startsWith(prefix)) continue
                val id = item.substring(prefix.length)
                if (id.isNotEmpty()) list.add(AdRequest2(className, item, ServerParams(id)))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun addProviders(list: ArrayList<AdRequest2>, order: String?, extra: Any?) {
        addPrefixed(list, order, AdHelper.decodeString("", ""), AdHelper.decodeString("", ""))
    }
}
