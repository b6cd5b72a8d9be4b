// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.AdValue (a = precision type,
// b = value in micros, c = currency code).
package com.google.android.gms.ads;

public class AdValue {
    public final int a;
    public final long b;
    public final String c;

    public AdValue(int precisionType, String currencyCode, long valueMicros) {
        a = precisionType;
        c = currencyCode;
        b = valueMicros;
    }
}
