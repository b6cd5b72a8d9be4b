package subscribe

import purchase.OfferLists

/** The subscription products (names shown by the debug screen) and their flag prefixes: the product ids. */
object SubscribeConfig {
    val subscribeKeys: Array<String> get() = OfferLists.subsProducts.toTypedArray()
}
