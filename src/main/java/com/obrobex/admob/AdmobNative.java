/*
 * Native-ad counterpart of the interstitial wrapper. load stores the callback and server
 * parameters, reads the native options from the extras, and starts AdMobManager initialization
 * with a NativeConsentListener. NativeLoadRunnable then builds the AdLoader using helper and the
 * server ad unit id, and NativeAdListener relays events through callback. destroy releases
 * nativeAd and clears the reference.
 */
package com.obrobex.admob;

import android.app.Activity;

import com.google.android.gms.internal.ads.zzbsz;

import app.ads.AdHelper;
import app.ads2.BannerListener;
import app.analytics.Analytics;
import app.consent.BaseAdView2;
import app.consent.ConsentBase;
import app.install.AdLogger;
import app.model.AdError2;
import app.model.AdRequest2;
import app.params.ServerParams;
import app.text.BundleCreator;

public final class AdmobNative extends BaseAdView2 {
    static {
        AdHelper.decodeString("", "");
        keyNativeLevel = AdHelper.decodeString("", "");
        keyWidth = AdHelper.decodeString("", "");
        keyHeight = AdHelper.decodeString("", "");
        keyChildDirected = AdHelper.decodeString("", "");
        keyAdUnit = AdHelper.decodeString("", "");
        keySkipInit = AdHelper.decodeString("", "");
    }

    /**
     * Default 1, replaced by the keyNativeLevel extra and passed into the native ad options by
     * NativeLoadRunnable.
     */
    public int helper = 1;
    public int widthPx = 2131492905;
    public int heightPx = 2131492906;
    public static final String keyNativeLevel;
    public static final String keyWidth;
    public static final String keyHeight;
    public static final String keyChildDirected;
    public static final String keyAdUnit;
    public static final String keySkipInit;
    public ServerParams serverParams;

    @Override
    public synchronized void destroy(Activity activity) {
        try {
            if (nativeAd != null) {
                nativeAd.destroy();
                nativeAd = null;
            }
        } catch (Throwable e) {
            AdLogger.getInstance().logError(e);
        }
    }

    public zzbsz nativeAd;

    public boolean childDirected;
    public BannerListener callback;
    public String scene;
    public boolean skipInit;

    @Override
    public String getAdKey() {
        // adUnitId is null until NativeLoadRunnable assigns it, so the key changes once a load
        // passes consent.
        return BundleCreator.appendAndBuild(adUnitId, new StringBuilder().append(AdHelper.decodeString("", "")));
    }
    public String adUnitId;

    @Override
    public void load(Activity activity, AdRequest2 adRequest, ConsentBase.Callback callback) {
        Analytics.logEvent("", "", AdLogger.getInstance());
        // Unlike the interstitial, the request itself is null-checked too; either missing value is
        // reported through the callback cast to BannerListener.
        if (activity == null || adRequest == null || adRequest.serverParams == null) {
            AdError2 adError = new AdError2(AdHelper.decodeString("", ""));
            ((BannerListener) callback).onAdFailed(activity, adError);
        } else {
            BannerListener bannerListener = (BannerListener) callback;
            this.callback = bannerListener;
            this.serverParams = adRequest.serverParams;
            if (this.serverParams.extras != null) {
                this.childDirected = this.serverParams.extras.getBoolean(keyChildDirected);
                // Each getInt default equals the field's initial value, so a missing key resets
                // that option to its default on every load.
                this.helper = this.serverParams.extras.getInt(keyNativeLevel, 1);
                this.widthPx = this.serverParams.extras.getInt(keyWidth, 2131492905);
                this.heightPx = this.serverParams.extras.getInt(keyHeight, 2131492906);
                // scene takes the value stored under keyAdUnit, while adUnitId is set later from
                // serverParams.adUnitId.
                this.scene = this.serverParams.extras.getString(keyAdUnit, "");
                this.skipInit = this.serverParams.extras.getBoolean(keySkipInit);
            }

            if (this.childDirected) {
                AdMobManager.configureRequests();
            }

            // Loading continues in NativeConsentListener.onResult once initialization reports
            // whether ads are allowed.
            AdMobManager.initialize(activity, this.skipInit, new NativeConsentListener(this, activity, bannerListener));
        }
    }
}
