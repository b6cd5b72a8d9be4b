// Stand-in for the Google Mobile Ads SDK internal ad overlay com.google.android.gms.ads.internal.overlay.zzm
// (a = the host activity, b = its info parcel, v = how it was closed).
package com.google.android.gms.ads.internal.overlay;

import android.app.Activity;

public class zzm {
    public Activity a;
    public AdOverlayInfoParcel b;
    public int v;
}
