/*
 * Relays interstitial adapter events to the InterstitialLoader and its app-side callback; failures
 * re-enter the loader's waterfall through callback(Context, AdError2).
 */
package app.ads2;

import android.content.Context;
import android.view.View;

import app.consent.ConsentBase;
import app.model.AdError2;
import app.model.AdEvent;

public final class InterstitialListener implements ConsentBase.Callback {

    private final InterstitialLoader loader;

    public InterstitialListener(InterstitialLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onAdClicked(Context context, AdEvent event) {
        // Unlike the banner listener, this reports and forwards the click first and increments the
        // cap count last, even after the loader has failed.
        if (loader.activeAdapter != null) {
            loader.activeAdapter.reportCategoryD(context);
        }
        if (loader.callback != null) {
            loader.releaseRequest();

            loader.callback.onAdClicked(event);
        }
        loader.incrementImpressionCount(context);
    }

    @Override
    public final void onAdLoaded(Context context, View view, AdEvent event) {
        if (loader.activeAdapter != null) {
            loader.activeAdapter.reportCategoryB(context);
        }
        // callback is null after fail or destroy, so a late load result is still reported on the
        // adapter but not passed to the app.
        if (loader.callback != null) {
            loader.releaseRequest();

            loader.callback.onAdLoaded(event);
        }
    }

    @Override
    public final void onAdFailed(Context context, AdError2 error) {
        loader.callback(context, error);
    }

    @Override
    public final void onAdImpression(Context context) {
        if (loader.activeAdapter != null) {
            loader.activeAdapter.reportCategoryC(context);
        }
    }

    @Override
    public final void onAdDismissed(Context context) {
        // Dismissal is only forwarded; the loader's state is left unchanged.
        if (loader.callback != null) {
            loader.callback.onAdDismissed(context);
        }
    }
}
