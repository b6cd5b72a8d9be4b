/*
 * Loads a myTarget full-screen ad for the numeric slot id in the request's server params, shows
 * it, and forwards its events to a RewardedListener. Four fields carry state between the calls.
 * load sets the listener, the slot and the ad, and the ad's onLoad sets the loaded flag. show only
 * plays an ad that has loaded, and it clears the flag. destroy releases the ad. show lowers the
 * volume through VolumeLimiter, and both onDismiss and onFailedToShow restore it.
 */
package ads.provider;

import android.app.Activity;
import android.content.Context;

import app.ads.AdHelper;
import app.ads2.RewardedListener;
import app.consent.ConsentBase;
import app.consent.ConsentChecker;
import app.install.AdLogger;
import app.install.VolumeLimiter;
import app.model.AdError2;
import app.model.AdEvent;
import app.model.AdRequest2;

import com.my.target.ads.InterstitialAd;
import com.my.target.common.models.IAdLoadingError;

/**
 * myTarget rewarded-video adapter (AdapterNames.rewardAdapterName, in the rewarded waterfall): loads the slot's
 * full-screen ad, shows it, and reports a completed video as the reward. Events go to the RewardedListener in the
 * chain's naming (loaded as onAdShown, shown as onAdClosed, dismissed as onAdStarted, click as onAdLoaded).
 */
public final class RewardVideoAdapter extends ConsentChecker {
    /**
     * Null before the first load and after destroy.
     */
    public InterstitialAd rewardedAd;
    /**
     * Set by onLoad and cleared by show and destroy, so each successful load allows at most one
     * show.
     */
    public boolean adLoaded;
    public String slotId;
    public RewardedListener callback;

    @Override
    public synchronized void destroy(Activity activity) {
        if (rewardedAd != null) {
            rewardedAd.destroy();
            rewardedAd = null;
        }
        adLoaded = false;
    }

    @Override
    public String getAdKey() {
        // Before the first load slotId is null, and Java string concatenation then appends "null".
        return AdHelper.decodeString("", "") + slotId;
    }

    @Override
    public void load(final Activity activity, AdRequest2 request, ConsentBase.Callback listener) {
        // The listener is cast to RewardedListener both here and below, so a listener of any other
        // type throws ClassCastException.
        if (activity == null || request == null || request.serverParams == null) {
            ((RewardedListener) listener).onAdFailed(activity, new AdError2(AdHelper.decodeString("", "")));
            return;
        }
        AdapterNames.initialized = true;
        callback = (RewardedListener) listener;
        // The ad and all listener callbacks get the application context rather than the activity.
        final Context context = activity.getApplicationContext();
        try {
            slotId = request.serverParams.value;
            // parseInt throws for a non-numeric slot such as "abc". The catch below turns that
            // into an onAdFailed report.
            rewardedAd = new InterstitialAd(Integer.parseInt(slotId), context);
            rewardedAd.setListener(new InterstitialAd.InterstitialAdListener() {
                @Override
                public void onLoad(InterstitialAd ad) {
                    adLoaded = true;
                    callback.onAdLoaded(context, null, event());
                }

                @Override
                public void onDisplay(InterstitialAd ad) {
                    callback.onAdImpression(context);
                }

                @Override
                public void onVideoCompleted(InterstitialAd ad) {
                    callback.onAdCompleted(context);
                }

                @Override
                public void onClick(InterstitialAd ad) {
                    callback.onAdClicked(context, event());
                }

                @Override
                public void onDismiss(InterstitialAd ad) {
                    VolumeLimiter.getInstance().restoreVolume(context);
                    callback.onAdDismissed(context);
                }

                @Override
                public void onNoAd(IAdLoadingError reason, InterstitialAd ad) {
                    callback.onAdFailed(context, new AdError2(AdHelper.decodeString("", "") + reason.getCode() + " " + reason.getMessage()));
                }

                // A show that fails restores the volume and is reported the same way as a
                // dismissal.
                @Override
                public void onFailedToShow(InterstitialAd ad) {
                    VolumeLimiter.getInstance().restoreVolume(context);
                    callback.onAdDismissed(context);
                }
            });
            rewardedAd.load();
        } catch (Throwable e) {
            callback.onAdFailed(context, new AdError2(AdHelper.decodeString("", "")));
            AdLogger.getInstance().logError(e);
        }
    }

    private AdEvent event() {
        return new AdEvent(AdHelper.decodeString("", ""), AdHelper.decodeString("", ""), slotId);
    }

    @Override
    public synchronized boolean isLoaded() {
        return rewardedAd != null && adLoaded;
    }

    @Override
    public synchronized boolean show(Activity activity) {
        if (!isLoaded()) {
            return false;
        }
        VolumeLimiter.getInstance().lowerVolume(activity);
        rewardedAd.show();
        // Cleared after showing, so a second show returns false until a new load completes.
        adLoaded = false;
        return true;
    }
}
