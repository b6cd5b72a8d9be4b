/*
 * Forwards callbacks from a banner adapter to its BannerLoader, which holds all state: readiness
 * goes to the loader's view swap, and failure goes back into its waterfall.
 */
package app.ads2;

import android.content.Context;
import android.view.View;

import app.consent.ConsentBase;
import app.model.AdError2;
import app.model.AdEvent;

public final class BannerListener implements ConsentBase.Callback {

    private final BannerLoader loader;

    public BannerListener(BannerLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onAdReady(Context context, View view, AdEvent event) {
        loader.callback(context, view, event);
    }

    @Override
    public final void onAdClicked(Context context, AdEvent event) {
        // For banners, a click is what advances the frequency-cap count, before the click is
        // reported and passed on to the app-side adapter.
        loader.incrementImpressionCount(context);
        if (loader.activeAdapter != null) {
            loader.activeAdapter.reportCategoryD(context);
        }
        // ad is null once the loader has failed, so late clicks are not forwarded.
        if (loader.ad != null) {
            loader.releaseRequest();

            loader.ad.onAdClicked(event);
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
}
