/*
 * Runs on the UI thread after initialization and either starts the native ad request or reports
 * that loading was not allowed. It records the ad unit id on the owner, then builds an AdLoader
 * with a NativeAdLoadedHandler for the ad, a NativeAdListener for events, and native options that
 * include owner.helper. loadAd is asynchronous, so results arrive through those two objects.
 */
package com.obrobex.admob;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import app.ads.AdHelper;
import app.ads2.BannerListener;
import download.DownloadScheduler;
import app.install.AdLogger;
import app.install.VolumeLimiter;
import app.model.AdError2;
import app.params.ServerParams;

public final class NativeLoadRunnable implements Runnable {
    public final boolean allowed;
    public final NativeConsentListener consentListener;

    public NativeLoadRunnable(final NativeConsentListener consentListener, final boolean allowed) {
        this.consentListener = consentListener;
        this.allowed = allowed;
    }

    @Override
    public void run() {
        final boolean allowRewarded = allowed;
        final AdmobNative owner = consentListener.owner;
        final BannerListener bannerListener = consentListener.listener;
        final Activity currentActivity = consentListener.activity;
        if (allowRewarded) {
            final ServerParams params = owner.serverParams;
            final Context appContext = currentActivity.getApplicationContext();
            try {
                final String adId = params.adUnitId;
                // While downloading or music is active, whatever mute state AdMobManager already
                // holds stays in effect, and the native owner keeps no muted flag of its own.
                boolean downloading = DownloadScheduler.isDownloadEnabled(appContext) ||
                        VolumeLimiter.isMusicActive(appContext);

                // only the unmuted state is set here
                if (!downloading) {
                    AdMobManager.setAppMuted(false);
                }

                // Set before the listeners are created so click events and getAdKey carry this id.
                owner.adUnitId = adId;
                final AdLoader.Builder builder = new AdLoader.Builder(appContext.getApplicationContext(), adId);
                final Context applicationContext2 = currentActivity.getApplicationContext();
                // Gets the owner, the application context and the activity, and receives the
                // loaded native ad.
                final NativeAdLoadedHandler loadedHandler = new NativeAdLoadedHandler(owner, applicationContext2, currentActivity);
                builder.forNativeAd(loadedHandler);

                final NativeAdListener nativeAdListener = new NativeAdListener(owner, appContext);
                builder.withAdListener(nativeAdListener);

                final NativeAdOptions.Builder builderNativeAdOptions = new NativeAdOptions.Builder();
                // The option fields are set directly on the builder: c and a false, b fixed at 2,
                // and e from owner.helper, which is 1 unless the keyNativeLevel extra sets it.
                builderNativeAdOptions.c = false;
                builderNativeAdOptions.a = false;
                builderNativeAdOptions.e = owner.helper;
                builderNativeAdOptions.b = 2;

                final VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
                // Video options come from an untouched builder, so they keep its defaults.
                builderNativeAdOptions.d = new VideoOptions(videoOptionsBuilder);

                NativeAdOptions nativeAdOptions = new NativeAdOptions(builderNativeAdOptions);
                builder.withNativeAdOptions(nativeAdOptions);

                final AdRequest.Builder requestBuilder = new AdRequest.Builder();
                final AdRequest request = new AdRequest(requestBuilder);
                // The request is built from an empty builder; success goes to the loaded handler
                // and failure to NativeAdListener.onAdFailedToLoad.
                builder.build().loadAd(request);
            } catch (final Throwable throwable) {
                final BannerListener bannerListener2 = owner.callback;
                final AdError2 adError2 = new AdError2(AdHelper.decodeString("", ""));
                bannerListener2.onAdFailed(appContext, adError2);
                AdLogger.getInstance().logError(throwable);
            }
        } else {
            // When initialization disallows loading, the failure is reported with the activity as
            // context.
            final AdError2 adError2 = new AdError2(AdHelper.decodeString("", ""));
            bannerListener.onAdFailed(currentActivity, adError2);
        }
    }
}
