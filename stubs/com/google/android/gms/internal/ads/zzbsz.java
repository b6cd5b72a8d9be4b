// Stand-in for the Google Mobile Ads SDK internal native ad com.google.android.gms.internal.ads.zzbsz: a plain
// placeholder ad with fixed texts and no icon.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.nativead.NativeAd;

public class zzbsz extends NativeAd {
    private final ResponseInfo responseInfo = new ResponseInfo("");
    private OnPaidEventListener paidListener;

    @Override
    public String getHeadline() {
        return "Ad";
    }

    @Override
    public String getBody() {
        return "Placeholder ad";
    }

    @Override
    public String getCallToAction() {
        return "Open";
    }

    @Override
    public Image getIcon() {
        return null;
    }

    @Override
    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    @Override
    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidListener = listener;
    }

    /** Reports a paid event to the listener set on the ad. */
    public void zza(AdValue value) {
        if (paidListener != null) {
            paidListener.onPaidEvent(value);
        }
    }

    @Override
    public void destroy() {
        paidListener = null;
    }
}
