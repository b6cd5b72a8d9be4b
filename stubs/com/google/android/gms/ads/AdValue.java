// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.AdValue.
package com.google.android.gms.ads;

public class AdValue {
    private final int precisionType;
    private final long valueMicros;

    /**
     * The currency code is dropped; the real AdValue keeps it for getCurrencyCode.
     */
    public AdValue(int precisionType, String currencyCode, long valueMicros) {
        this.precisionType = precisionType;
        this.valueMicros = valueMicros;
    }

    public int getPrecisionType() {
        return precisionType;
    }

    public long getValueMicros() {
        return valueMicros;
    }
}
