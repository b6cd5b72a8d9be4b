/*
 * Forwards the events of one banner's AdView to that banner's callback, each with this listener's
 * context, and logs loads and load failures. On load, the ready view goes to onAdReady with the
 * activity. A paid-event listener is then set on the view, which sends each paid value to
 * AdMobManager.trackPaidEvent with the banner's unit and placement ids.
 */
package com.obrobex.admob;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.analytics.Analytics;
import app.ads.AdHelper;
import app.install.AdLogger;
import app.model.AdError2;
import app.model.AdEvent;

/**
 * Events of AdMobBanner's AdView, reported to its BannerListener in the chain's naming (click as onAdLoaded,
 * impression as onAdClosed); a loaded banner is handed over with onAdReady and its paid events go to AdMobManager.
 */
public final class BannerAdListener extends AdListener {
    public final AdMobBanner banner;
    public final Activity activity;
    public final Context context;

    public BannerAdListener(AdMobBanner banner, Activity activity, Context context) {
        this.banner = banner;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        // The event carries the banner's ad unit id, so the callback can tell which banner was
        // clicked.
        banner.callback.onAdClicked(context, new AdEvent(AdHelper.decodeString("", ""), AdHelper.decodeString("", ""), banner.adUnitId));
        Analytics.logEvent("", "", AdLogger.getInstance());
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // The error code and message are joined into one text, which is both logged and handed to
        // the callback as an AdError2.
        String message = AdHelper.decodeString("", "") + loadAdError.getCode() + AdHelper.decodeString("", "") + loadAdError.getMessage();
        AdLogger.getInstance().log(message);
        banner.callback.onAdFailed(context, new AdError2(message));
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        banner.callback.onAdImpression(context);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Analytics.logEvent("", "", AdLogger.getInstance());
        banner.callback.onAdReady(activity, banner.adView, new AdEvent(AdHelper.decodeString("", ""), AdHelper.decodeString("", ""), banner.adUnitId));
        // The paid listener is set only after a load succeeds, and it is set again on each later
        // load of the same view.
        if (banner.adView != null) {
            banner.adView.setOnPaidEventListener(value -> AdMobManager.trackPaidEvent(context, value, banner.adUnitId, "",
                    AdHelper.decodeString("", ""), banner.placementId));
        }
    }
}
