package app.adapter;

import android.content.Context;

import app.model.AdEvent;

/**
 * Results of app.ads2.InterstitialLoader: an ad loaded (onAdShown), clicked (onAdLoaded), closed (onAdStarted),
 * every entry failed (onAdFailed).
 */
public interface InterstitialAdapter extends AdAdapter {

    void onAdFailed();

    void onAdLoaded(AdEvent event);

    void onAdShown(AdEvent event);

    void onAdStarted(Context context);
}
