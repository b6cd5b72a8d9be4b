/*
 * Loads and shows an AdMob app-open ad. load stores the listener and server params, then passes an
 * AppOpenInitCallback to AdMobManager.initialize. That callback's AppOpenLoadRunnable reads the
 * extras, decides muting and starts AppOpenAd.load with an AppOpenLoadCallback, which writes
 * appOpenAd and loadTimeMillis back into this manager. isLoaded applies an age limit, and show
 * attaches a FullScreenContentCallback that reports through both the InterstitialListener and
 * resultListener. The load callbacks and the show-result callbacks synchronize on lock.
 */
package com.obrobex.admob;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.model.AdError2;
import app.model.AdEvent;
import app.model.AdRequest2;
import app.analytics.Analytics;
import app.consent.ConsentBase;
import app.consent.DialogConsentBase;
import app.install.AdLogger;
import app.install.VolumeLimiter;
import app.tasks.ErrorReporter;
import app.params.ServerParams;
import strings.StringDecoder;
import app.text.BundleCreator;

public final class AppOpenAdManager extends app.consent.DialogConsentBase {

    // Constants
    public static final String CHILD_DIRECTED_KEY;
    public static final String ID_KEY;
    public static final String SKIP_INIT_KEY;

    // Fields
    public com.google.android.gms.ads.appopen.AppOpenAd appOpenAd = null;
    public app.ads2.InterstitialListener callback;
    public String requestAdUnitId = "";
    /**
     * While this is -1, now minus it is larger than the age limit, so isLoaded returns false
     * before the first successful load.
     */
    public long loadTimeMillis = -1L;
    public com.obrobex.admob.AppOpenLoadCallback loadCallback;
    /**
     * Set by AppOpenLoadRunnable before each load; when false, show lowers the volume and
     * dismissal or a failed show restores it.
     */
    public boolean muted = false;
    public boolean childDirected;
    public String storedAdUnitId;
    public boolean skipInit;
    /**
     * Written here in load and read later by AppOpenLoadRunnable once initialization reports back.
     */
    public ServerParams bundleParams;

    static {
        // Result discarded; only the call itself runs.
        StringDecoder.decode("", "");
        CHILD_DIRECTED_KEY = StringDecoder.decode("", "");
        ID_KEY = StringDecoder.decode("", "");
        SKIP_INIT_KEY = StringDecoder.decode("", "");
    }

    @Override
    public final void destroy(Activity activity) {
        // The content callback is detached before the reference is dropped, so the ad no longer
        // holds a callback pointing into this manager; any Throwable is reported, not rethrown.
        try {
            com.google.android.gms.ads.appopen.AppOpenAd ad = this.appOpenAd;
            if (ad != null) {
                ad.setFullScreenContentCallback(null);
                this.appOpenAd = null;
            }
            this.callback = null;
            loadCallback = null;
            AdLogger.log(StringDecoder.decode("", ""));
        } catch (Throwable ex) {
            ErrorReporter.report(ex);
        }
    }

    @Override
    public final String getAdKey() {
        // The key ends with requestAdUnitId, which is still its initial empty string until
        // AppOpenLoadRunnable sets it for a load.
        StringBuilder builder = new StringBuilder().append(StringDecoder.decode("", ""));
        return BundleCreator.appendAndBuild(requestAdUnitId, builder);
    }

    @Override
    public final void load(Activity activity, AdRequest2 request, ConsentBase.Callback callback) {
        Analytics.logEvent("", "", AdLogger.getInstance());

        // Missing activity or params fail at once through callback, which must be an
        // InterstitialListener or the cast throws.
        if (activity == null || request.serverParams == null) {
            AdError2 error = new AdError2(StringDecoder.decode("", ""));
            ((app.ads2.InterstitialListener) callback).onAdFailed(activity, error);
            return;
        }

        // Stored before initialization so AppOpenLoadCallback and the show callbacks can reach the
        // listener through this manager.
        this.callback = (app.ads2.InterstitialListener) callback;
        this.bundleParams = request.serverParams;

        AppOpenAdManager manager = this;
        AppOpenInitCallback initCallback = new AppOpenInitCallback(manager, activity, manager.callback);

        // The outcome arrives at initCallback.onResult, which moves to the UI thread and continues
        // the load there.
        AdMobManager.initialize(activity, this.skipInit, initCallback);
    }

    @Override
    public final boolean isLoaded() {
        // Example: loaded at 1,000,000 ms and checked at 15,400,001 ms gives a difference of
        // 14,400,001, above 14,400,000 (4 × 3,600,000), so the ad is dropped and false returned.
        long now = System.currentTimeMillis();
        // A loaded ad expires after four hours
        if (now - this.loadTimeMillis > 14400000L) {
            this.appOpenAd = null;
            return false;
        } else {
            return this.appOpenAd != null;
        }
    }

    @Override
    public final void show(Activity activity, DialogConsentBase.ResultListener resultListener) {
        // An activity is required because the ad is shown in it and volume is changed through it.
        if (activity == null) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        } else {
            if (this.isLoaded()) {
                // A new callback is built for each show and captures this activity and
                // resultListener, so results go to the caller of this show.
                FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                    @Override
                    public final void onAdClicked() {
                        super.onAdClicked();
                        AppOpenAdManager manager = AppOpenAdManager.this;
                        app.ads2.InterstitialListener listener = manager.callback;
                        if (listener != null) {
                            // The event carries the ad unit id of the current load so the listener
                            // can tell which unit was clicked.
                            AdEvent event = new AdEvent(StringDecoder.decode("", ""), StringDecoder.decode("", ""), manager.requestAdUnitId);
                            listener.onAdClicked(activity, event);
                        }

                        Analytics.logEvent("", "", AdLogger.getInstance());
                    }

                    @Override
                    public final void onAdDismissedFullScreenContent() {
                        // Volume is restored only when show lowered it (muted false); afterwards
                        // the ad is detached and cleared, so isLoaded reports false and a new load
                        // is needed.
                        AppOpenAdManager manager = AppOpenAdManager.this;
                        Activity host = activity;
                        if (host != null) {
                            if (!manager.muted) {
                                VolumeLimiter.getInstance().restoreVolume(host);
                            }

                            Analytics.logEvent("", "", AdLogger.getInstance());
                            app.ads2.InterstitialListener listener = manager.callback;
                            if (listener != null) {
                                listener.onAdDismissed(host);
                            }
                        }

                        com.google.android.gms.ads.appopen.AppOpenAd ad = manager.appOpenAd;
                        if (ad != null) {
                            ad.setFullScreenContentCallback(null);
                            manager.appOpenAd = null;
                        }

                    }

                    @Override
                    public final void onAdFailedToShowFullScreenContent(AdError adError) {
                        // A failed show reports false but leaves appOpenAd in place, so isLoaded
                        // can still report it until it expires or is destroyed.
                        synchronized (AppOpenAdManager.this.lock) {
                            if (activity != null) {
                                if (!AppOpenAdManager.this.muted) {
                                    VolumeLimiter.getInstance().restoreVolume(activity);
                                }

                                AdLogger.log(StringDecoder.decode("", "") + adError.getMessage());
                                resultListener.onResult(false);
                            }

                        }
                    }

                    @Override
                    public final void onAdImpression() {
                        super.onAdImpression();
                        Analytics.logEvent("", "", AdLogger.getInstance());
                    }

                    @Override
                    public final void onAdShowedFullScreenContent() {
                        // Success is reported to the caller only once the SDK says the ad is on
                        // screen, not when show is called.
                        synchronized (AppOpenAdManager.this.lock) {
                            if (activity != null) {
                                AdLogger.log(StringDecoder.decode("", ""));
                                resultListener.onResult(true);
                            }

                        }
                    }
                };
                // Attached before show so this showing's events reach the callback; the volume is
                // lowered beforehand and restored in the dismiss and failure callbacks.
                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                if (!this.muted) {
                    VolumeLimiter.getInstance().lowerVolume(activity);
                }

                appOpenAd.show(activity);
            } else {
                // No ad, or one older than the limit: report false without touching the volume.
                resultListener.onResult(false);
            }

        }
    }
}
