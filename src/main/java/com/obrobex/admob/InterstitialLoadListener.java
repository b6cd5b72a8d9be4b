/*
 * Load callback made by InterstitialLoadRunnable. On success it stores the ad in
 * owner.interstitialAd, which makes isLoaded true, reports onAdLoaded with an event tagged by
 * adSourceTag, and attaches a paid-event listener. On failure it reports an AdError2 built from
 * the load error's code and message.
 */
package com.obrobex.admob;

import android.content.Context;
import android.os.Build;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.analytics.Analytics;
import app.ads.AdHelper;
import app.ads2.InterstitialListener;
import app.core2.MultiWrapper;
import app.install.AdLogger;
import app.model.AdError2;
import app.model.AdEvent;

public final class InterstitialLoadListener extends InterstitialAdLoadCallback {
    public final Context context;
    public final AdmobInterstitial owner;

    public InterstitialLoadListener(final AdmobInterstitial owner, final Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onAdFailedToLoad(final LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        final InterstitialListener interstitialListener = owner.callback;
        final AdError2 adError2 = new AdError2(AdHelper.decodeString("", "") + loadAdError.getCode() +
                AdHelper.decodeString("", "") + loadAdError.getMessage());
        final Context context = this.context;
        interstitialListener.onAdFailed(context, adError2);
        Analytics.logEvent("", "", AdLogger.getInstance());
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);
        // Immersive mode is requested only on API level 35 and above.
        if (Build.VERSION.SDK_INT >= 35)
            interstitialAd.setImmersiveMode(true);

        // The ad is stored before the listener is told, so a listener that calls show from
        // onAdLoaded finds it in place.
        this.owner.interstitialAd = interstitialAd;

        InterstitialListener interstitialListener = this.owner.callback;
        Context context = this.context;
        AdEvent adEvent = new AdEvent(AdHelper.decodeString("", ""), AdHelper.decodeString("", ""), this.owner.adSourceTag);
        interstitialListener.onAdLoaded(context, null, adEvent);
        // Rechecked because the listener may have called destroy, which clears the field.
        if(this.owner.interstitialAd != null) {
            this.owner.interstitialAd.setOnPaidEventListener(new MultiWrapper(this.owner, this.context));
        }
        Analytics.logEvent("", "", AdLogger.getInstance());

    }
}
