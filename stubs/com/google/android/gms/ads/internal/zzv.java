// Stand-in for the Google Mobile Ads SDK internal component holder com.google.android.gms.ads.internal.zzv
// (D = the instance, x = overlay background cache, h = the SDK's error reporter).
package com.google.android.gms.ads.internal;

import android.util.Log;

import com.google.android.gms.ads.internal.util.zzbu;

public class zzv {
    public static final zzv D = new zzv();

    public final zzbu x = new zzbu();
    public final Reporter h = new Reporter();

    public static class Reporter {
        public void zzw(Throwable error, String where) {
            Log.w("Ads", where, error);
        }
    }
}
