/*
 * Ad-level listener for native loads. Clicks, impressions and load failures go to owner.callback;
 * closed, loaded and opened events only record analytics. The loaded ad itself reaches the app
 * through the handler that NativeLoadRunnable passes to forNativeAd, not through onAdLoaded here.
 */
package com.obrobex.admob;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.ads.AdHelper;
import app.ads2.BannerListener;
import app.analytics.Analytics;
import app.install.AdLogger;
import app.model.AdError2;
import app.model.AdEvent;

public final class NativeAdListener extends AdListener {
    public final Context context;
    public final AdmobNative owner;

    public NativeAdListener(final AdmobNative owner, final Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        AdLogger.getInstance().log(AdHelper.decodeString("", ""));
        final BannerListener bannerListener = owner.callback;
        final Context context = this.context;
        // Tagged with owner.adUnitId, which NativeLoadRunnable sets before this listener exists.
        final AdEvent adEvent = new AdEvent(AdHelper.decodeString("", ""), AdHelper.decodeString("", ""), owner.adUnitId);
        bannerListener.onAdClicked(context, adEvent);
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        Analytics.logEvent("", "", AdLogger.getInstance());
    }

    @Override
    public void onAdFailedToLoad(final LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // The failure is logged first and then reported with the same code and message combined in
        // the same order.
        AdLogger.getInstance().log(AdHelper.decodeString("", "") +
                loadAdError.getCode() + AdHelper.decodeString("", "") + loadAdError.getMessage());
        final BannerListener bannerListener = owner.callback;
        final Context context = this.context;

        final AdError2 adError2 = new AdError2(AdHelper.decodeString("", "") +
                loadAdError.getCode() + AdHelper.decodeString("", "") +
                loadAdError.getMessage());
        bannerListener.onAdFailed(context, adError2);
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        final BannerListener bannerListener = owner.callback;
        // Impressions are passed on without an AdEvent, only the context.
        bannerListener.onAdImpression(this.context);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Analytics.logEvent("", "", AdLogger.getInstance());
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        Analytics.logEvent("", "", AdLogger.getInstance());
    }
}
