// Stand-in for Play Billing's BillingFlowParams (com.android.billingclient.api, not served; the app's code names it
// sdk.BillingFlowParams): what a purchase flow is launched with.
package sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * The ProductDetailsParams constructor copies its builder without checks, whereas Play Billing's
 * builder requires product details, and an offer token for a subscription product.
 */
public final class BillingFlowParams {
    public final List<ProductDetailsParams> productDetailsParamsList;
    public final String obfuscatedAccountId;
    public final String obfuscatedProfileId;

    public BillingFlowParams(List<ProductDetailsParams> productDetailsParamsList, String obfuscatedAccountId,
            String obfuscatedProfileId) {
        this.productDetailsParamsList = new ArrayList<>(productDetailsParamsList);
        this.obfuscatedAccountId = obfuscatedAccountId;
        this.obfuscatedProfileId = obfuscatedProfileId;
    }

    public static final class ProductDetailsParams {
        public final ProductDetails productDetails;
        public final String offerToken;

        public ProductDetailsParams(Builder builder) {
            this.productDetails = builder.productDetails;
            this.offerToken = builder.offerToken;
        }

        public static final class Builder {
            public ProductDetails productDetails;
            public String offerToken;
        }
    }
}
