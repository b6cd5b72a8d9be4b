package app.adapter;

/**
 * Results of app.ads2.RewardedLoader: those of the interstitial loader, and the reward (onAdCompleted).
 */
public interface RewardedAdapter extends InterstitialAdapter {

    void onAdCompleted();
}
