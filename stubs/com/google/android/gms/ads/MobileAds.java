// Stand-in for the Google Mobile Ads SDK entry point (com.google.android.gms.ads.MobileAds; the SDK is an ad
// service that is not rebuilt). Initialisation completes on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.internal.client.zzdb;
import com.google.android.gms.ads.internal.client.zzey;

public class MobileAds {
    /** Set by a test to make every following ad load fail with "no fill". */
    public static boolean loadsFail = false;

    /** The app's muted state as last set through the client. */
    public static boolean appMuted = false;

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        zzey client = zzey.d();
        synchronized (client.e) {
            if (client.f == null) {
                client.f = new zzdb() {
                    @Override
                    public void zzm(Object request) {
                        // the inspector has nothing to show and closes at once
                        if (client.g != null) client.g.onAdInspectorClosed(null);
                    }

                    @Override
                    public void zzp(boolean muted) {
                        appMuted = muted;
                    }
                };
            }
        }
        if (listener != null) {
            post(() -> listener.onInitializationComplete(new InitializationStatus() {}));
        }
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        zzey.d().h = configuration;
    }

    public static RequestConfiguration getRequestConfiguration() {
        return zzey.d().h;
    }
}
