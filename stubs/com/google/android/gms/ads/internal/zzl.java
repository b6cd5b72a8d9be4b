// Stand-in for the Google Mobile Ads SDK internal overlay options com.google.android.gms.ads.internal.zzl
// (d = blur the background, e = blur radius, f = key of the cached background).
package com.google.android.gms.ads.internal;

public class zzl {
    public boolean d;
    public float e;
    public String f;
}
