// Stand-in for the billing helper library's SkuDetail (com.android.billing.data, not served): a product id and its
// store details.
package com.android.billing.data;

import sdk.ProductDetails;

public final class SkuDetail {
    public final String sku;
    public final ProductDetails productDetails;

    public SkuDetail(ProductDetails productDetails) {
        this.sku = productDetails.productId;
        this.productDetails = productDetails;
    }
}
