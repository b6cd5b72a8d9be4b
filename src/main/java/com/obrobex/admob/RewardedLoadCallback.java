/*
 * Receives the result of loading one rewarded ad for a RewardedAdManager and keeps the manager's
 * state in step. A failure clears rewardedAd, and a load stores the ad and a new full-screen
 * callback on the manager. Every report reads manager.callback at the moment of the event and is
 * skipped when it is null, so the listener may change between load and show. Closing, by dismissal
 * or by a failed show, restores the volume unless the manager is muted, tells the listener, and
 * then calls the manager's destroy.
 */
package com.obrobex.admob;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.analytics.Analytics;
import app.ads2.RewardedListener;
import app.install.AdLogger;
import app.install.VolumeLimiter;
import app.model.AdError2;
import app.model.AdEvent;
import strings.StringDecoder;

/**
 * Load result of RewardedAdManager's ad: stores the ad, gives it the full-screen callback (volume restored and the
 * listener told when it closes) and reports it in the chain's naming (loaded as onAdShown, shown as onAdClosed,
 * dismissed as onAdStarted, click as onAdLoaded); paid events go to AdMobManager.
 */
public final class RewardedLoadCallback extends RewardedAdLoadCallback {
    public final Activity activity;
    public final Context context;
    public final RewardedAdManager manager;

    public RewardedLoadCallback(Activity activity, Context context, RewardedAdManager manager) {
        this.activity = activity;
        this.context = context;
        this.manager = manager;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        super.onAdFailedToLoad(error);
        // Clearing rewardedAd leaves the manager with no ad to show after a failed load.
        manager.rewardedAd = null;
        String message = StringDecoder.decode("", "") + error.getCode() + StringDecoder.decode("", "") + error.getMessage();
        AdLogger.getInstance().log(message);
        RewardedListener callback = manager.callback;
        if (callback != null) {
            callback.onAdFailed(context, new AdError2(message));
        }
    }

    @Override
    public void onAdLoaded(RewardedAd ad) {
        super.onAdLoaded(ad);
        if (Build.VERSION.SDK_INT >= 35) {
            ad.setImmersiveMode(true);
        }
        manager.rewardedAd = ad;
        // The callback is stored on the manager before it is set on the ad, so both refer to the
        // same instance.
        manager.fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                RewardedListener callback = manager.callback;
                if (callback != null) {
                    callback.onAdClicked(context, new AdEvent(StringDecoder.decode("", ""), StringDecoder.decode("", ""), manager.adUnitId));
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
                RewardedListener callback = manager.callback;
                if (callback != null) {
                    callback.onAdImpression(context);
                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                closed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                AdLogger.getInstance().log(StringDecoder.decode("", "") + adError.getMessage());
                closed();
            }

            // Both close paths share this method, so a failed show reaches the listener as a
            // dismissal and not as a load error.
            private void closed() {
                if (!manager.muted) {
                    VolumeLimiter.getInstance().restoreVolume(context);
                }
                RewardedListener callback = manager.callback;
                if (callback != null) {
                    callback.onAdDismissed(context);
                }
                manager.destroy(activity);
            }
        };
        // The callback is attached before the listener hears of the load, so a show started from
        // within onAdLoaded already has it.
        ad.setFullScreenContentCallback(manager.fullScreenContentCallback);
        Analytics.logEvent("", "", AdLogger.getInstance());
        RewardedListener callback = manager.callback;
        if (callback != null) {
            // The view argument is null here; only the event with the ad unit id is passed.
            callback.onAdLoaded(context, null, new AdEvent(StringDecoder.decode("", ""), StringDecoder.decode("", ""), manager.adUnitId));
        }
        // Paid events carry the ad unit id and, when response info is present, the mediation
        // adapter class name; otherwise an empty string is passed.
        ad.setOnPaidEventListener(value -> AdMobManager.trackPaidEvent(context, value, manager.adUnitId,
                ad.getResponseInfo() != null ? ad.getResponseInfo().getMediationAdapterClassName() : "", StringDecoder.decode("", ""), ""));
    }
}
