// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.ResponseInfo (the name of the network
// adapter that served the ad).
package com.google.android.gms.ads;

public class ResponseInfo {
    private final String adapterName;

    public ResponseInfo(String adapterName) {
        this.adapterName = adapterName;
    }

    public String getMediationAdapterClassName() {
        return adapterName;
    }
}
