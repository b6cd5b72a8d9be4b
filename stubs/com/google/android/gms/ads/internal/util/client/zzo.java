// Stand-in for the Google Mobile Ads SDK internal logger com.google.android.gms.ads.internal.util.client.zzo.
package com.google.android.gms.ads.internal.util.client;

import android.util.Log;

public class zzo {
    public static void d(String message) {
        Log.e("Ads", message);
    }

    public static void e(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }
}
