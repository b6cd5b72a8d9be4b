/*
 * Wraps one AdMob interstitial behind the DialogConsentBase contract. load reads settings from the
 * server extras, applies child-directed request settings when asked, and starts AdMobManager
 * initialization; the InterstitialConsentListener, InterstitialLoadRunnable and
 * InterstitialLoadListener chain then fills interstitialAd. show optionally puts up a loading
 * dialog and calls showInterstitial once it is dismissed, and InterstitialFullScreenListener
 * relays full-screen events back through callback. These classes share state through the public
 * fields (callback, serverParams, muted, adSourceTag, interstitialAd), so load must have delivered
 * an ad before show can display anything.
 */
package com.obrobex.admob;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.ads.AdHelper;
import app.ads2.InterstitialListener;
import app.analytics.Analytics;
import app.consent.ConsentBase;
import app.consent.DialogConsentBase;
import dialog.LoadingDialog;
import app.install.AdLogger;
import app.install.VolumeLimiter;
import app.model.AdError2;
import app.model.AdRequest2;
import app.params.ServerParams;
import app.text.BundleCreator;

public final class AdmobInterstitial extends DialogConsentBase {
    static {
        AdHelper.decodeString("", "");
        keyAdUnit = AdHelper.decodeString("", "");
        keyChildDirected = AdHelper.decodeString("", "");
        keyScene = AdHelper.decodeString("", "");
        keySkipInit = AdHelper.decodeString("", "");
    }

    public static final String keyScene;
    public static final String keyChildDirected;
    public static final String keyAdUnit;
    public static final String keySkipInit;
    public ServerParams serverParams;

    /**
     * Set by InterstitialLoadRunnable before each request; while false, showInterstitial lowers
     * the volume and the full-screen listener restores it, so both sides read the same flag.
     */
    public boolean muted = false;
    public LoadingDialog loadingDialog = null;
    public InterstitialListener callback;
    public InterstitialAd interstitialAd;
    public String adUnitId = "";
    /**
     * Filled with serverParams.adUnitId by InterstitialLoadRunnable, so it stays empty until a
     * load gets past consent; getAdKey and every AdEvent use it.
     */
    public String adSourceTag = "";
    public String scene;
    public boolean childDirected;
    public boolean skipInit;

    @Override
    public synchronized void destroy(Activity activity) {
        try {
            if (this.interstitialAd != null) {
                this.interstitialAd.setFullScreenContentCallback(null);
                this.interstitialAd = null;
                this.loadingDialog = null;
            }

            AdLogger.getInstance().log(AdHelper.decodeString("", ""));
        } catch (Throwable throwable) {
            AdLogger.getInstance().logError(throwable);
        }
    }

    @Override
    public String getAdKey() {
        // The key depends on adSourceTag, so it differs before and after a load reaches the
        // runnable.
        return BundleCreator.appendAndBuild(this.adSourceTag, new StringBuilder().append(AdHelper.decodeString("", "")));
    }

    @Override
    public void load(Activity activity, AdRequest2 adRequest2, ConsentBase.Callback callback) {
        Analytics.logEvent("", "", AdLogger.getInstance());
        // The failure path casts the given callback to InterstitialListener, so callers must pass
        // that type here too.
        if(activity == null || adRequest2.serverParams == null) {
            AdError2 adError = new AdError2(AdHelper.decodeString("", ""));
            ((InterstitialListener)callback).onAdFailed(activity, adError);
        } else {
            InterstitialListener interstitialListener = (InterstitialListener)callback;
            this.callback = interstitialListener;
            this.serverParams = adRequest2.serverParams;
            // With null extras the fields keep their earlier values; on a first load that means
            // childDirected and skipInit false, scene null and adUnitId empty.
            if(this.serverParams.extras != null) {
                this.childDirected = this.serverParams.extras.getBoolean(keyChildDirected);
                this.scene = this.serverParams.extras.getString(keyScene, "");
                this.adUnitId = this.serverParams.extras.getString(keyAdUnit, "");
                this.skipInit = this.serverParams.extras.getBoolean(keySkipInit);
            }

            // Request settings are configured before initialize so the request built later in the
            // chain picks them up.
            if(this.childDirected) {
                AdMobManager.configureRequests();
            }

            String fingerprint = AdMobManager.bannerClassName;
            // Initialization reports through InterstitialConsentListener.onResult, which moves the
            // actual ad request onto the UI thread.
            AdMobManager.initialize(activity, this.skipInit, new InterstitialConsentListener(this,  activity, interstitialListener));
        }
    }

    @Override
    public synchronized boolean isLoaded() {
        // True from InterstitialLoadListener.onAdLoaded until destroy; showing the ad does not
        // clear it.
        return this.interstitialAd != null;
    }

    @Override
    public synchronized void show(Activity activity, ResultListener resultListener) {
        Context context = activity.getApplicationContext();
        try {
            // A null dialog means no waiting step, and the ad is shown at once in the else branch.
            this.loadingDialog = buildTimeoutDialog(activity, this.adUnitId, AdHelper.decodeString("", ""), this.scene);
            if(this.loadingDialog != null) {
                // the ad is shown once the loading dialog goes away
                this.loadingDialog.dismissListener = new LoadingDialog.DialogDismissListener() {
                    @Override
                    public void onDismiss() {
                        AdmobInterstitial.this.showInterstitial(activity, resultListener);
                    }
                };
                this.loadingDialog.show();
            } else {
                this.showInterstitial(activity, resultListener);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            this.dismissLoadingDialog();
            resultListener.onResult(false);
        }

    }

    /**
     * Called from show's failure path and from the full-screen listener; the isShowing check makes
     * repeated calls do nothing further.
     */
    public void dismissLoadingDialog() {
        try {
            if(this.loadingDialog != null && this.loadingDialog.isShowing()) {
                this.loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reports false when no ad is loaded; the content callback is attached before show so the
     * first full-screen event already reaches the owner's listener.
     */
    public void showInterstitial(Activity activity, ResultListener resultListener) {
        Context context = activity.getApplicationContext();
        boolean success = false;

        try {
            if(this.interstitialAd != null) {
                this.interstitialAd.setFullScreenContentCallback(new InterstitialFullScreenListener(this, context));
                if(!this.muted) {
                    // Lowering happens only when not muted, mirroring the restore in
                    // InterstitialFullScreenListener under the same check.
                    VolumeLimiter.getInstance().lowerVolume(context);
                }
                this.interstitialAd.show(activity);
                success = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.dismissLoadingDialog();
        }

        // The result listener is called once per call, including after an exception, with success
        // true only when show returned normally.
        resultListener.onResult(success);
    }
}
