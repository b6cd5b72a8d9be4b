// Stand-in for the Google Mobile Ads SDK internal com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel
// (z = overlay objects by key, o = the overlay options).
package com.google.android.gms.ads.internal.overlay;

import com.google.android.gms.ads.internal.zzl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdOverlayInfoParcel {
    public static final Map<Long, Object> z = new ConcurrentHashMap<>();

    public zzl o;
}
