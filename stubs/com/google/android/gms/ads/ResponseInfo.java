// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.ResponseInfo (a() = the name of the
// network adapter that served the ad).
package com.google.android.gms.ads;

public class ResponseInfo {
    private final String adapterName;

    public ResponseInfo(String adapterName) {
        this.adapterName = adapterName;
    }

    public String a() {
        return adapterName;
    }
}
