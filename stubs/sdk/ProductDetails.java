// Stand-in for Play Billing's ProductDetails (com.android.billingclient.api, not served; the app's code names it
// sdk.ProductDetails): a product of the store with its offers.
package sdk;

import java.util.List;

public final class ProductDetails {
    public final String productId;
    public final String productType;
    public final String title;
    /** The offers of a subscription; null for a one-time product. */
    public final List<SubscriptionOffer> subscriptionOffers;
    private final OneTimeOffer oneTimeOffer;

    public ProductDetails(String productId, String productType, String title, OneTimeOffer oneTimeOffer,
            List<SubscriptionOffer> subscriptionOffers) {
        this.productId = productId;
        this.productType = productType;
        this.title = title;
        this.oneTimeOffer = oneTimeOffer;
        this.subscriptionOffers = subscriptionOffers;
    }

    /** The one-time purchase offer (null for a subscription). */
    public OneTimeOffer offerDetails() {
        return oneTimeOffer;
    }

    /** The subscription offers (the name the offer helper reads). */
    public List<SubscriptionOffer> getOffers() {
        return subscriptionOffers;
    }

    public static final class OneTimeOffer {
        public final String formattedPrice;
        public final long priceMicros;
        public final String offerToken;

        public OneTimeOffer(String formattedPrice, long priceMicros, String offerToken) {
            this.formattedPrice = formattedPrice;
            this.priceMicros = priceMicros;
            this.offerToken = offerToken;
        }
    }

    public static final class SubscriptionOffer {
        public final String offerToken;
        public final PricingPhases pricingPhases;

        public SubscriptionOffer(String offerToken, PricingPhases pricingPhases) {
            this.offerToken = offerToken;
            this.pricingPhases = pricingPhases;
        }
    }

    public static final class PricingPhases {
        public final List<PricingPhase> phases;

        public PricingPhases(List<PricingPhase> phases) {
            this.phases = phases;
        }
    }

    public static final class PricingPhase {
        public final String formattedPrice;
        public final long priceMicros;

        public PricingPhase(String formattedPrice, long priceMicros) {
            this.formattedPrice = formattedPrice;
            this.priceMicros = priceMicros;
        }
    }
}
