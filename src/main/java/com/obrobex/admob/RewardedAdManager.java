/*
 * Loads and shows an AdMob rewarded ad. load checks its input, reads the extras, applies
 * child-directed configuration and passes a RewardedInitCallback to AdMobManager.initialize;
 * RewardedLoadRunnable then starts RewardedAd.load on the UI thread. show lowers the volume unless
 * muted and tells the stored RewardedListener when the user earns the reward. isLoaded and show
 * are synchronized on this instance.
 */
package com.obrobex.admob;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

import app.model.AdError2;
import app.model.AdRequest2;
import app.analytics.Analytics;
import app.ads2.RewardedListener;
import app.consent.ConsentBase;
import app.install.AdLogger;
import app.install.VolumeLimiter;
import app.tasks.ErrorReporter;
import app.params.ServerParams;
import strings.StringDecoder;
import app.text.BundleCreator;

public final class RewardedAdManager extends app.consent.ConsentChecker {

    // Constants
    public static final String CHILD_DIRECTED_KEY;
    public static final String ID_KEY;
    public static final String SKIP_INIT_KEY;

    // Fields
    public com.google.android.gms.ads.rewarded.RewardedAd rewardedAd;
    public RewardedListener callback;
    /**
     * Set by RewardedLoadRunnable before each load; when false, show lowers the volume.
     */
    public boolean muted = false;
    public boolean childDirected;
    public String storedAdUnitId;
    public boolean skipInit;
    public ServerParams bundleParams;
    public String adUnitId;
    FullScreenContentCallback fullScreenContentCallback;

    static {
        StringDecoder.decode("", "");
        CHILD_DIRECTED_KEY = StringDecoder.decode("", "");
        ID_KEY = StringDecoder.decode("", "");
        SKIP_INIT_KEY = StringDecoder.decode("", "");
    }


    @Override
    public final void destroy(Activity activity) {
        // Detaches the content callback before dropping the ad; the listener is kept, and any
        // Throwable is reported, not rethrown.
        try {
            RewardedAd ad = this.rewardedAd;
            if (ad != null) {
                ad.setFullScreenContentCallback(null);
                this.rewardedAd = null;
            }
            AdLogger.log(StringDecoder.decode("", ""));
        } catch (Throwable ex) {
            ErrorReporter.report(ex);
        }
    }

    @Override
    public final String getAdKey() {
        StringBuilder builder = new StringBuilder().append(StringDecoder.decode("", ""));
        // Ends with adUnitId, which RewardedLoadRunnable sets when a load starts.
        return BundleCreator.appendAndBuild(adUnitId, builder);
    }

    @Override
    public final void load(Activity activity, AdRequest2 request, ConsentBase.Callback callback) {
        Analytics.logEvent("", "", AdLogger.getInstance());

        // A null callback throws; otherwise a missing activity or params fail through the
        // callback, which must be a RewardedListener.
        if (activity == null || request.serverParams == null || callback == null) {
            if (callback == null) {
                throw new IllegalArgumentException(StringDecoder.decode("", ""));
            }
            AdError2 error = new AdError2(StringDecoder.decode("", ""));
            ((RewardedListener) callback).onAdFailed(activity, error);
            return;
        }

        this.callback = (RewardedListener) callback;
        this.bundleParams = request.serverParams;

        // Extras are read here, before initialize, so this request's skipInit reaches
        // AdMobManager.initialize; missing keys give false and the empty-string default.
        Bundle bundle = (Bundle) this.bundleParams.extras;
        if (bundle != null) {

            this.childDirected = bundle.getBoolean(CHILD_DIRECTED_KEY);
            this.storedAdUnitId = bundle.getString(ID_KEY, "");
            this.skipInit = bundle.getBoolean(SKIP_INIT_KEY);
        }

        if (this.childDirected) {
            AdMobManager.configureRequests();
        }

        String label = AdMobManager.label;

        RewardedAdManager manager = this;
        RewardedInitCallback initCallback = new RewardedInitCallback(manager, activity, manager.callback);

        // The outcome arrives at initCallback.onResult, which continues the load on the UI thread.
        AdMobManager.initialize(activity, this.skipInit, initCallback);
    }

    @Override
    public final synchronized boolean isLoaded() {
        return rewardedAd != null;
    }

    @Override
    public final synchronized boolean show(Activity activity) {
        try {
            if (rewardedAd != null) {
                if (!muted) {
                    VolumeLimiter.getInstance().lowerVolume(activity);
                }

                Context appContext = activity.getApplicationContext();

                // The reward listener forwards completion to the listener with the application
                // context captured before show.
                rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                    @Override
                    public final void onUserEarnedReward(RewardItem rewardItem) {
                        AdLogger.log(StringDecoder.decode("", ""));
                        RewardedListener cb = RewardedAdManager.this.callback;
                        if (cb != null) {
                            cb.onAdCompleted(appContext);
                        }
                    }
                });

                // True means show was called on a stored ad, not that it was displayed.
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
