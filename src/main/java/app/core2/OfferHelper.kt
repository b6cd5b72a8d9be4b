package app.core2

import sdk.ProductDetails

class OfferHelper {

    /** Makes this the shared helper if none is set yet. */
    fun ensureInit() {
        if (current == null) current = this
    }

    companion object {
        /** Sets up the shared helper before products are queried. */
        @JvmStatic
        fun init() {
            instance.ensureInit()
        }

        @Volatile
        @JvmField
        var current: OfferHelper? = null

        val instance: OfferHelper
            get() = current ?: synchronized(this) {
                current ?: OfferHelper().also { current = it }
            }

        fun findSubscriptionToken(detail: ProductDetails): String {
            if (detail.productType != "subs") return ""
            val offers = detail.offers ?: return ""
            var result = ""
            var minPrice = Long.MAX_VALUE

            // picks the offer holding the cheapest pricing phase
            for (offer in offers) {
                for (phase in offer.pricingPhases.phases) {
                    if (phase.priceMicros < minPrice) {
                        minPrice = phase.priceMicros
                        result = offer.offerToken
                    }
                }
            }
            return result
        }
    }
}
