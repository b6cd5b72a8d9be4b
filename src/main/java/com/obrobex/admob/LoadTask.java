/*
 * Finishes a banner load after the initialization result. On success it may unmute the app, then
 * builds an AdView with the ad unit from the stored request and the size from buildAdSize, starts
 * the load and attaches BannerAdListener. Any failure, or a false result, is reported as an
 * AdError2.
 */
package com.obrobex.admob;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.ads.AdHelper;
import app.install.AdLogger;
import app.install.VolumeLimiter;
import download.DownloadScheduler;
import app.params.ServerParams;
import app.model.AdError2;

public final class LoadTask implements Runnable {
    public final BannerCallback callback;
    public final boolean success;

    public LoadTask(BannerCallback callback, boolean success) {
        this.callback = callback;
        this.success = success;
    }

    @Override
    public final void run() {
        BannerCallback owner = this.callback;
        if (this.success) {
            AdMobBanner banner = owner.banner;
            ServerParams params = banner.requestInfo;
            Activity activity = owner.activity;
            Context applicationContext = activity.getApplicationContext();
            try {
                // The app is unmuted only when downloads are disabled and no music is playing.
                if (!DownloadScheduler.isDownloadEnabled(applicationContext) && !VolumeLimiter.isMusicActive(applicationContext)) {
                    AdMobManager.setAppMuted(false);
                }
                // The AdView uses the application context, not the activity.
                banner.adView = new AdView(applicationContext.getApplicationContext());
                // A unitId that is not a String throws here and is reported through the catch
                // below.
                banner.adUnitId = (String) params.unitId;
                banner.adView.setAdUnitId(banner.adUnitId);
                banner.adView.setAdSize(banner.buildAdSize(activity));
                AdRequest.Builder builder = new AdRequest.Builder();
                banner.adView.loadAd(new AdRequest(builder));
                // The ad listener is attached after loadAd is called.
                banner.adView.setAdListener(new BannerAdListener(banner, activity, applicationContext));
            } catch (Throwable th) {
                // Errors here go to the banner's stored callback with the application context,
                // unlike the failed-initialization branch, which passes the activity.
                banner.callback.onAdFailed(applicationContext, new AdError2(AdHelper.decodeString("", "")));
                AdLogger.logError(th);
            }
        } else {
            owner.listener.onAdFailed(owner.activity, new AdError2(AdHelper.decodeString("", "")));
        }
    }
}
