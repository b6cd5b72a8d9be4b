/*
 * Finishes an app-open load on the UI thread once initialization reports. On success it copies the
 * request extras into AppOpenAdManager, applies child-directed request configuration, decides
 * muting, and calls AppOpenAd.load with a new AppOpenLoadCallback; on init failure, or if anything
 * throws, the listener gets onAdFailed.
 */
package com.obrobex.admob;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.model.AdError2;
import app.ads2.InterstitialListener;
import app.install.VolumeLimiter;
import app.tasks.ErrorReporter;
import download.DownloadScheduler;
import app.params.ServerParams;
import strings.StringDecoder;

public final class AppOpenLoadRunnable implements Runnable {

    // Fields
    public final AppOpenInitCallback outer;
    public final boolean success;


    public AppOpenLoadRunnable(AppOpenInitCallback outer, boolean success) {
        this.outer = outer;
        this.success = success;
    }

    @Override
    public final void run() {


        if (this.success) {
            AppOpenAdManager manager = this.outer.manager;
            ServerParams params = manager.bundleParams;
            Context appContext = this.outer.activity.getApplicationContext();

            Bundle bundle = (Bundle) params.extras;
            // Missing keys give false and the empty-string default; with no Bundle at all the
            // manager keeps the values from its previous load.
            if (bundle != null) {
                manager.childDirected = bundle.getBoolean(AppOpenAdManager.CHILD_DIRECTED_KEY);
                manager.storedAdUnitId = bundle.getString(AppOpenAdManager.ID_KEY, "");
                manager.skipInit = bundle.getBoolean(AppOpenAdManager.SKIP_INIT_KEY);
            }

            // Request configuration is applied before AppOpenAd.load so it covers this request.
            if (manager.childDirected) {
                AdMobManager.configureRequests();
            }

            try {
                // Set before the load so getAdKey and every AdEvent from this load name this ad
                // unit.
                manager.requestAdUnitId = (String) params.adUnitId;
                com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
                // Kept on the manager, which destroy later sets back to null.
                manager.loadCallback = new AppOpenLoadCallback(manager, appContext);

                // Ads play muted when either check reports true
                if (!DownloadScheduler.isDownloadEnabled(appContext) && !VolumeLimiter.isMusicActive(appContext)) {
                    manager.muted = false;
                } else {
                    manager.muted = true;
                }
                // Example: downloads disabled but music playing makes muted true, so the app is
                // marked muted and show will not lower the volume.
                AdMobManager.setAppMuted(manager.muted);
                AppOpenAd.load(appContext, manager.requestAdUnitId, new AdRequest(builder),
                        manager.loadCallback);
            } catch (Throwable e) {
                InterstitialListener cb = manager.callback;
                if (cb != null) {
                    AdError2 error = new AdError2(StringDecoder.decode("", ""));
                    cb.onAdFailed(appContext, error);
                }
                ErrorReporter.report(e);
            }
        } else {
            InterstitialListener callback = this.outer.callback;
            AdError2 error = new AdError2(StringDecoder.decode("", ""));
            callback.onAdFailed(this.outer.activity, error);
        }

    }
}
