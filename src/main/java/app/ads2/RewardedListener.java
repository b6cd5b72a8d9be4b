/*
 * Relays rewarded adapter events to the RewardedLoader and its app-side callback. Unlike the other
 * loaders, the retry on failure lives here: onAdFailed logs and reports the error, then calls
 * loader.load with the next entry. onAdCompleted also records the completion through UsageTracker
 * before telling the app.
 */
package app.ads2;

import static app.ads.AdHelper.decode;

import android.content.Context;
import android.view.View;

import app.config.UsageTracker;
import app.consent.ConsentBase;
import app.install.AdLogger;
import app.model.AdError2;
import app.model.AdEvent;

public final class RewardedListener implements ConsentBase.Callback {

    private final RewardedLoader loader;

    public RewardedListener(RewardedLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onAdClicked(Context context, AdEvent event) {
        if (loader.activeAdapter != null) {
            loader.activeAdapter.reportCategoryD(context);
        }
        if (loader.callback != null) {
            loader.releaseRequest();

            loader.callback.onAdClicked(event);
        }
        // The cap count grows on clicks, after the click has been reported and forwarded.
        loader.incrementImpressionCount(context);
    }

    @Override
    public final void onAdLoaded(Context context, View view, AdEvent event) {
        if (loader.activeAdapter != null) {
            loader.activeAdapter.reportCategoryB(context);
        }
        if (loader.callback != null) {
            loader.releaseRequest();

            loader.callback.onAdLoaded(event);
        }
    }

    @Override
    public final void onAdFailed(Context context, AdError2 error) {
    	AdLogger.getInstance().log(error.toString());
    	if (loader.activeAdapter != null) {
    		loader.activeAdapter.reportCategoryE(context, error.toString());
    	}
    	// Moves down the waterfall; a null from nextRequest makes load end the run with fail.
    	loader.load(loader.nextRequest());
    }

    @Override
    public final void onAdImpression(Context context) {
        if (loader.activeAdapter != null) {
            loader.activeAdapter.reportCategoryC(context);
        }
    }

    @Override
    public final void onAdDismissed(Context context) {
        if (loader.callback != null) {
            loader.callback.onAdDismissed(context);
        }
    }

    public final void onAdCompleted(Context context) {
        // Recording needs both a current adapter and a context. A tracker with status -1 is
        // initialised first, and a status of 0 skips recording.
        if (loader.activeAdapter != null && context != null) {
            UsageTracker st = UsageTracker.getInstance();
            if (st.status == -1) {
                st.init();
            }
            if (st.status != 0) {
            	UsageTracker.record(context, loader.activeAdapter.getAdKey(), decode("", ""));
            }
        }
        // The app is told of completion even when recording was skipped, unless the loader has
        // already failed.
        if (loader.callback != null) {

            loader.callback.onAdCompleted();
        }
    }
}
