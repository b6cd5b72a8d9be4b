package app.adapter;

import android.view.View;

import app.model.AdEvent;

/**
 * Results of app.ads2.BannerLoader: an ad view is ready, an ad was clicked, every entry failed.
 */
public interface BannerAdapter extends AdAdapter {

    void onAdReady(View view, AdEvent event);

    void onAdClicked(AdEvent event);

    void onAdFailed();
}
