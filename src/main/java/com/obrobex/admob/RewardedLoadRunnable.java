/*
 * Continues a rewarded load on the UI thread after initialization. On success it records the ad
 * unit id, decides muting and calls RewardedAd.load with a RewardedLoadCallback built from
 * activity, application context and manager; on init failure, or if anything throws, the listener
 * gets onAdFailed when one is set.
 */
package com.obrobex.admob;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import app.model.AdError2;
import app.ads2.RewardedListener;
import app.install.VolumeLimiter;
import app.tasks.ErrorReporter;
import download.DownloadScheduler;
import app.params.ServerParams;
import strings.StringDecoder;

public final class RewardedLoadRunnable implements Runnable {

    // Fields
    public final RewardedInitCallback outer;
    public final boolean success;


    public RewardedLoadRunnable(RewardedInitCallback outer, boolean success) {
        this.outer = outer;
        this.success = success;
    }


    @Override
    public final void run() {

        if (this.success) {

            RewardedAdManager manager = this.outer.manager;
            ServerParams params = manager.bundleParams;
            Activity activity = this.outer.activity;
            Context appContext = activity.getApplicationContext();

            try {
                // Set before the load so getAdKey reflects this ad unit.
                manager.adUnitId = (String) params.adUnitId;
                AdRequest.Builder builder = new AdRequest.Builder();
                // Ads play muted when either check reports true
                if (!DownloadScheduler.isDownloadEnabled(appContext) && !VolumeLimiter.isMusicActive(appContext)) {
                    manager.muted = false;
                } else {
                    manager.muted = true;
                }
                // Example: downloads enabled and no music gives muted true, so show will not lower
                // the volume.
                AdMobManager.setAppMuted(manager.muted);
                // Unlike the app-open flow, the load is given the activity rather than the
                // application context.
                RewardedAd.load(activity, manager.adUnitId, new AdRequest(builder),
                        new RewardedLoadCallback(activity, appContext, manager));
            } catch (Throwable e) {
                RewardedListener callback = manager.callback;
                if (callback != null) {
                    AdError2 error = new AdError2(StringDecoder.decode("", ""));
                    callback.onAdFailed(appContext, error);
                }
                ErrorReporter.report(e);
            }
        } else {
            // Initialization failed: the listener, if set, is told and no load is attempted.
            RewardedListener callback = this.outer.callback;
            if (callback != null) {
                AdError2 error = new AdError2(StringDecoder.decode("", ""));
                callback.onAdFailed(this.outer.activity, error);
            }
        }

    }
}
