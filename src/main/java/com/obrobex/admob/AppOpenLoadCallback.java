/*
 * Receives the GMS load outcome for an app-open request and writes it into the owning
 * AppOpenAdManager under its lock: a loaded ad is stored and time-stamped, a failure clears the
 * slot, and either outcome is forwarded to the manager's current InterstitialListener when one is
 * set.
 */
package com.obrobex.admob;

import android.content.Context;
import android.os.Build;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.model.AdError2;
import app.model.AdEvent;
import app.ads2.InterstitialListener;
import app.common.MultiCallback;
import app.install.AdLogger;
import strings.StringDecoder;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

    // Fields
    public final AppOpenAdManager owner;
    public final Context context;

    public AppOpenLoadCallback(AppOpenAdManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }


    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        synchronized (this.owner.lock) {
            AppOpenAdManager manager = this.owner;
            // Cleared so isLoaded reports false even if an earlier ad was still stored.
            manager.appOpenAd = null;
            InterstitialListener callback = manager.callback;
            if (callback != null) {
                AdError2 error = new AdError2(StringDecoder.decode("", "") + loadAdError.getMessage());
                callback.onAdFailed(this.context, error);
            }

            AdLogger.log(StringDecoder.decode("", "") + loadAdError.getMessage());
        }
    }

    @Override
    public final void onAdLoaded(AppOpenAd adObject) {
        AppOpenAd ad = (AppOpenAd) adObject;
        synchronized (this.owner.lock) {
            this.owner.appOpenAd = ad;
            // Immersive mode is set only on API level 35 and above.
            if (Build.VERSION.SDK_INT >= 35) {
                ad.setImmersiveMode(true);
            }

            // Starts the age window that isLoaded measures against.
            this.owner.loadTimeMillis = System.currentTimeMillis();
            InterstitialListener callback = this.owner.callback;
            if (callback != null) {
                AdEvent event = new AdEvent(StringDecoder.decode("", ""), StringDecoder.decode("", ""), this.owner.requestAdUnitId);
                callback.onAdLoaded(this.context, null, event);
                // The paid-event listener is attached only when a listener was registered, and is
                // built from this callback.
                AppOpenAd loadedAd = this.owner.appOpenAd;
                if (loadedAd != null) {
                    loadedAd.setOnPaidEventListener(new MultiCallback(this));
                }
            }

            AdLogger.log(StringDecoder.decode("", ""));
        }
    }
}
