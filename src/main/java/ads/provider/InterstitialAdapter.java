/*
 * Wraps a myTarget interstitial so the ad framework can load it, ask whether it is ready and show
 * it, with events going to an InterstitialListener. load checks its input, and it fails at once
 * when DownloadScheduler reports downloads enabled; otherwise it creates an InterstitialAd and
 * starts loading. onLoad sets adLoaded, which isLoaded and show read. show lowers the volume
 * through VolumeLimiter, and dismissal, a failed display or an exception during show restores it.
 * destroy, isLoaded and show are synchronized on the instance, while load and the SDK callbacks
 * are not.
 */
package ads.provider;

import android.app.Activity;

import app.model.AdError2;
import app.model.AdEvent;
import app.model.AdRequest2;

import app.analytics.Analytics;

import app.ads.AdHelper;
import app.ads2.InterstitialListener;
import app.consent.ConsentBase;
import app.consent.DialogConsentBase;
import app.install.AdLogger;
import app.install.VolumeLimiter;

import download.DownloadScheduler;

import com.my.target.ads.InterstitialAd;
import com.my.target.common.models.IAdLoadingError;

public final class InterstitialAdapter extends DialogConsentBase {

    public InterstitialAd interstitialAd;
    /**
     * Set to false at the start of each load and to true only in onLoad, so a new load reports
     * not-ready until its own ad arrives.
     */
    public boolean adLoaded = false;
    public String slotId;

    static {
        AdHelper.decodeString("", "");
    }

    @Override
    public synchronized void destroy(final Activity activity) {
        try {
            // Detaches this adapter's listener before destroying the ad, then nulls the field so
            // isLoaded returns false.
            if (this.interstitialAd != null) {
                this.interstitialAd.setListener(null);
                this.interstitialAd.destroy();
                this.interstitialAd = null;
            }

            AdLogger logger = AdLogger.getInstance();
            final String message = AdHelper.decodeString("","");
            logger.log(message);
        } catch (Throwable e) {
            AdLogger.getInstance().logError(e);
        }
    }

    @Override
    public String getAdKey() {
        // As in BannerAdapter, the key ends in the word null if load has not yet set slotId.
        return AdHelper.decodeString("", "") + this.slotId;
    }

    @Override
    public void load(final Activity activity, AdRequest2 request,
                               final ConsentBase.Callback callback) {
        Analytics.logEvent("", "", AdLogger.getInstance());
        // Missing activity or server params are reported through the callback, which is cast to
        // InterstitialListener.
        if (activity == null || request.serverParams == null) {
            AdError2 err = new AdError2(AdHelper.decodeString("",""));
            ((InterstitialListener) callback).onAdFailed(activity, err);
            return;
        }
        // When downloads are enabled for this activity, load reports a failure and no ad object is
        // created.
        boolean downloadEnabled = DownloadScheduler.isDownloadEnabled(activity);
        if (downloadEnabled) {
            AdError2 err = new AdError2(AdHelper.decodeString("",""));
            ((InterstitialListener) callback).onAdFailed(activity, err);
            return;
        }
        if (!AdapterNames.initialized) {
            AdapterNames.initialized = true;
        }

        try {
            this.slotId = (String) request.serverParams.value;
            // Reset before the new ad is built, so isLoaded stays false until onLoad fires for
            // this request.
            this.adLoaded = false;
            // A non-numeric slot id throws NumberFormatException here, which the catch below
            // reports as a failure.
            interstitialAd = new InterstitialAd(Integer.parseInt(this.slotId), activity.getApplicationContext());
            final InterstitialListener listener = (InterstitialListener) callback;
            interstitialAd.setListener(new InterstitialAd.InterstitialAdListener(){


                @Override
                public void onLoad(InterstitialAd interstitial) {
                    InterstitialAdapter.this.adLoaded = true;
                    // onAdLoaded gets null in place of an ad object; the caller displays the ad
                    // later through show.
                    listener.onAdLoaded(activity, null ,new AdEvent(AdHelper.decodeString("",""), AdHelper.decodeString("",""), InterstitialAdapter.this.slotId));
                    Analytics.logEvent("", "", AdLogger.getInstance());
                }

                @Override
                public void onDisplay(InterstitialAd interstitial) {
                    AdLogger.getInstance().log(AdHelper.decodeString("",""));
                    listener.onAdImpression(activity);
                }

                @Override
                public void onVideoCompleted(InterstitialAd interstitial) {
                    Analytics.logEvent("", "", AdLogger.getInstance());
                }

                @Override
                public void onClick(InterstitialAd interstitial) {
                    listener.onAdClicked(activity, new AdEvent(AdHelper.decodeString("",""), AdHelper.decodeString("",""), InterstitialAdapter.this.slotId));
                    Analytics.logEvent("", "", AdLogger.getInstance());
                }

                @Override
                public void onDismiss(InterstitialAd interstitial) {
                    // Restores the volume lowered in show before the listener hears of the
                    // dismissal.
                    VolumeLimiter.getInstance().restoreVolume(activity);
                    listener.onAdDismissed(activity);
                    Analytics.logEvent("", "", AdLogger.getInstance());
                }

                @Override
                public void onNoAd(IAdLoadingError noAdReason, InterstitialAd interstitial) {
                    listener.onAdFailed(activity, new AdError2(AdHelper.decodeString("","")+noAdReason.getCode()+" "+noAdReason.getMessage()));
                    AdLogger.getInstance().log(AdHelper.decodeString("","") + noAdReason.getCode() + " "+noAdReason.getMessage());
                }

                @Override
                public void onFailedToShow(InterstitialAd interstitial) {
                    // A failed display is reported as a dismissal, after the volume lowered by
                    // show is restored.
                    VolumeLimiter.getInstance().restoreVolume(activity);
                    listener.onAdDismissed(activity);
                    Analytics.logEvent("", "", AdLogger.getInstance());
                }
            });
            interstitialAd.load();
        } catch (Throwable e) {
            AdError2 err = new AdError2(AdHelper.decodeString("",""));
            ((InterstitialListener) callback).onAdFailed(activity, err);
            AdLogger.getInstance().logError(e);
        }
    }

    @Override
    public synchronized boolean isLoaded() {
        // Both checks are needed: after destroy the ad is null even though adLoaded may still be
        // true.
        return this.interstitialAd != null && this.adLoaded;
    }

    @Override
    public synchronized void show(Activity activity, DialogConsentBase.ResultListener listener) {
        // shown stays false when there is no ad, when the ad has not loaded, or when show throws.
        boolean shown = false;
        if (this.interstitialAd != null) {
            try {
                if (this.adLoaded) {
                    // Lowered before the ad appears; onDismiss, onFailedToShow or the catch below
                    // restores it.
                    VolumeLimiter.getInstance().lowerVolume(activity);
                    this.interstitialAd.show();
                    shown = true;
                }
            } catch (Throwable e) {
                e.printStackTrace();
                VolumeLimiter.getInstance().restoreVolume(activity);
            }
        }
        // The result listener is called exactly once per show call, whatever the outcome.
        listener.onResult(shown);
    }
}
