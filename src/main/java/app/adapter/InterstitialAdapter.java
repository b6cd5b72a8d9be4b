package app.adapter;

import android.content.Context;

import app.model.AdEvent;

/**
 * Results of app.ads2.InterstitialLoader: an ad loaded, clicked, dismissed, or every entry failed.
 */
public interface InterstitialAdapter extends AdAdapter {

    void onAdFailed();

    void onAdClicked(AdEvent event);

    void onAdLoaded(AdEvent event);

    void onAdDismissed(Context context);
}
