// Stand-in for the Google Mobile Ads SDK internal background task com.google.android.gms.ads.internal.util.zzb:
// zza() is the work; run() does it.
package com.google.android.gms.ads.internal.util;

public abstract class zzb implements Runnable {
    public abstract void zza();

    @Override
    public void run() {
        zza();
    }
}
