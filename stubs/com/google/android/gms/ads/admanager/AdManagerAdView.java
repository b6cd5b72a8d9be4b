// Stand-in for the Google Mobile Ads SDK view com.google.android.gms.ads.admanager.AdManagerAdView (see AdView).
package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdManagerAdView extends AdView {
    public AdManagerAdView(Context context) {
        super(context);
    }

    public void setAdSizes(AdSize... sizes) {
        setAdSize(sizes.length > 0 ? sizes[0] : null);
    }
}
