// Stand-in for the Google Mobile Ads SDK internal cache com.google.android.gms.ads.internal.util.zzbu (a = the
// cached overlay backgrounds by key).
package com.google.android.gms.ads.internal.util;

import java.util.HashMap;
import java.util.Map;

public class zzbu {
    public final Map<Object, Object> a = new HashMap<>();
}
