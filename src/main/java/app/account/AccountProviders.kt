/*
 * Adds the account network's prefixed entries from a server order and tags each new entry with the
 * account id.
 */
package app.account

import ads.provider.ProviderGroup
import app.ads.AdHelper
import app.model.AdRequest2
import app.sdk.AccountSdk

/** The account network's entries of a server order. */
object AccountProviders {
    @JvmStatic
    fun addProviders(list: ArrayList<AdRequest2>, order: String?, accountId: String?, extra: Any?) {
        // Entries already in the list are left alone. With 2 entries before and 3 added, only
        // indices 2 to 4 get account_id.
        val before = list.size
        ProviderGroup.addPrefixed(list, order, AdHelper.decodeString("", ""), AccountSdk.sdkClassName)
        for (i in before until list.size) list[i].serverParams.bundle.putString("account_id", accountId)
    }
}
