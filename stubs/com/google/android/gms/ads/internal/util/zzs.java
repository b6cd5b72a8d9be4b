// Stand-in for the Google Mobile Ads SDK internal utilities com.google.android.gms.ads.internal.util.zzs (l = the
// main-thread handler).
package com.google.android.gms.ads.internal.util;

import android.os.Handler;
import android.os.Looper;

public class zzs {
    public static final Handler l = new Handler(Looper.getMainLooper());
}
