// Stand-in for the Google Mobile Ads SDK internal singleton com.google.android.gms.ads.internal.client.zzey
// (MobileAds' state): e = lock, f = the client, g = ad-inspector closed listener, h = request configuration.
package com.google.android.gms.ads.internal.client;

import com.google.android.gms.ads.OnAdInspectorClosedListener;
import com.google.android.gms.ads.RequestConfiguration;

public class zzey {
    private static final zzey instance = new zzey();

    public final Object e = new Object();
    public zzdb f;
    public OnAdInspectorClosedListener g;
    public RequestConfiguration h = new RequestConfiguration();

    public static zzey d() {
        return instance;
    }
}
