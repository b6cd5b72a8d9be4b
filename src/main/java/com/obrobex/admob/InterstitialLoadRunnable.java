/*
 * Runs on the UI thread after initialization and either starts the interstitial request or reports
 * that loading was not allowed. Before requesting, it records the ad unit id in adSourceTag and
 * decides muted from download and music state. The actual load is asynchronous, and its outcome
 * arrives in InterstitialLoadListener.
 */
package com.obrobex.admob;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.ads.AdHelper;
import app.ads2.InterstitialListener;
import download.DownloadScheduler;
import app.install.AdLogger;
import app.install.VolumeLimiter;
import app.model.AdError2;
import app.params.ServerParams;

public final class InterstitialLoadRunnable implements Runnable {
    public final boolean allowed;
    public final InterstitialConsentListener consentListener;

    public InterstitialLoadRunnable(final InterstitialConsentListener consentListener, final boolean allowed) {
        this.consentListener = consentListener;
        this.allowed = allowed;
    }

    @Override
    public void run() {
        final boolean allowRewarded = allowed;
        final AdmobInterstitial owner = consentListener.owner;
        final InterstitialListener listener = consentListener.listener;
        final Activity currentActivity = consentListener.activity;
        // When initialization disallows loading, the failure goes to the listener held by the
        // consent listener, the same one load stored in owner.callback.
        if (allowRewarded) {
            final ServerParams params = owner.serverParams;
            final Context appContext = currentActivity.getApplicationContext();
            try {
                final String adId = params.adUnitId;
                // Set before the request so the load, click and paid events and getAdKey carry
                // this id.
                owner.adSourceTag = adId;
                final AdRequest.Builder builder = new AdRequest.Builder();
                // Muted when downloading is enabled or music is playing; either one is enough.
                boolean downloading = DownloadScheduler.isDownloadEnabled(appContext) ||
                        VolumeLimiter.isMusicActive(appContext);

                if (downloading) {
                    owner.muted = true;
                } else {
                    owner.muted = false;
                }

                // The app-wide mute state is applied before the request, and the owner keeps the
                // same flag for its volume handling at show time.
                AdMobManager.setAppMuted(owner.muted);
                final AdRequest request = new AdRequest(builder);
                InterstitialAd.load(appContext.getApplicationContext(), adId, request, new InterstitialLoadListener(owner, appContext));
            } catch (final Throwable throwable) {
                final InterstitialListener interstitialListener = owner.callback;
                final AdError2 adError2 = new AdError2(AdHelper.decodeString("", ""));
                interstitialListener.onAdFailed(appContext, adError2);
                AdLogger.getInstance().logError(throwable);
            }
        } else {
            final AdError2 adError2 = new AdError2(AdHelper.decodeString("", ""));
            listener.onAdFailed(currentActivity, adError2);
        }
    }
}
