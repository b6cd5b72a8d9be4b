// Stand-in for com.android.billingclient.api.BillingResult of Play Billing (not served): a response code and a
// debug message (a and b are the library's obfuscated field names that app code reads).
package com.android.billingclient.api;

public final class BillingResult {
    public final int a;
    public final String b;

    public BillingResult(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.b = debugMessage;
    }

    public int getResponseCode() {
        return a;
    }

    public String getDebugMessage() {
        return b;
    }
}
