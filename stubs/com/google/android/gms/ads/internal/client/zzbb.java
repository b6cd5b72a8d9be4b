// Stand-in for the Google Mobile Ads SDK internal registry com.google.android.gms.ads.internal.client.zzbb
// (static f holds the client API b).
package com.google.android.gms.ads.internal.client;

public class zzbb {
    public static final zzbb f = new zzbb();

    public final zzaz b = new zzaz();
}
