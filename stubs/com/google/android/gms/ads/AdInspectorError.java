// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.AdInspectorError.
package com.google.android.gms.ads;

public class AdInspectorError extends AdError {
    public AdInspectorError(int code, String message, String domain, AdError cause) {
        super(code, message, domain, cause);
    }
}
