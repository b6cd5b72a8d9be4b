/*
 * Receives full-screen events for an interstitial and relays them to the owner's listener.
 * showInterstitial installs it just before the ad is shown. Each handler reads owner.callback and
 * owner.muted at event time, so it follows whatever the latest load set. Dismissal and show
 * failure both restore volume and close the loading dialog, and showing closes the dialog too.
 */
package com.obrobex.admob;

import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.ads.AdHelper;
import app.ads2.InterstitialListener;
import app.analytics.Analytics;
import app.install.AdLogger;
import app.install.VolumeLimiter;
import app.model.AdEvent;

public final class InterstitialFullScreenListener extends FullScreenContentCallback {
    public final AdmobInterstitial owner;
    public final Context context;

    public InterstitialFullScreenListener(final AdmobInterstitial owner, final Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        final AdmobInterstitial owner = this.owner;
        final InterstitialListener interstitialListener = owner.callback;
        final Context context = this.context;
        // The click event is tagged with adSourceTag, the server ad unit id set during loading.
        final AdEvent adEvent = new AdEvent(AdHelper.decodeString("", ""), AdHelper.decodeString("", ""), owner.adSourceTag);
        interstitialListener.onAdClicked(context, adEvent);
        Analytics.logEvent("", "", AdLogger.getInstance());
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        final AdmobInterstitial owner = this.owner;
        // This restore pairs with lowerVolume in showInterstitial only if muted has not changed
        // between show and dismissal.
        if (!owner.muted) {
            VolumeLimiter.getInstance().restoreVolume(context);
        }

        final InterstitialListener interstitialListener = owner.callback;
        final Context context = this.context;
        interstitialListener.onAdDismissed(context);
        AdLogger.getInstance().log(AdHelper.decodeString("", ""));
        owner.dismissLoadingDialog();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        final AdmobInterstitial owner = this.owner;
        if (!owner.muted) {
            VolumeLimiter.getInstance().restoreVolume(context);
        }
        final InterstitialListener interstitialListener = owner.callback;
        final Context context = this.context;
        // A failure to show is reported as a dismissal rather than a failure, so the app takes the
        // same path as after a normal close; the error only goes to the log.
        interstitialListener.onAdDismissed(context);
        AdLogger.getInstance().log(AdHelper.decodeString("", "") + adError.toString());
        owner.dismissLoadingDialog();
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        Analytics.logEvent("", "", AdLogger.getInstance());
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        final AdmobInterstitial owner = this.owner;
        final InterstitialListener interstitialListener = owner.callback;
        final Context context = this.context;
        interstitialListener.onAdImpression(context);
        AdLogger.getInstance().log(AdHelper.decodeString("", ""));
        // The loading dialog is also closed here, once the ad is actually on screen.
        owner.dismissLoadingDialog();
    }
}
