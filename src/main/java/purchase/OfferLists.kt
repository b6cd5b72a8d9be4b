package purchase

import sku.SkuList

/** The products whose store details are asked for at start: the in-app ones and the subscriptions (none). */
object OfferLists {
    val inappProducts: List<String> get() = SkuList.skus
    val subsProducts: List<String> = emptyList()
}
