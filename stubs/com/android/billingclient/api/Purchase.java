// Stand-in for com.android.billingclient.api.Purchase of Play Billing (not served): an owned product with its
// purchase token. d() is the library's obfuscated name of getProducts().
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class Purchase {
    private final List<String> products;
    private final String purchaseToken;
    private final long purchaseTime;

    public Purchase(List<String> products, String purchaseToken, long purchaseTime) {
        this.products = new ArrayList<>(products);
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
    }

    public List<String> getProducts() {
        return products;
    }

    public List<Object> d() {
        return new ArrayList<Object>(products);
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }
}
