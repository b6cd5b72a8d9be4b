// Part of the Google Mobile Ads SDK stand-in (no class of the real SDK): what the interstitial, app-open and
// rewarded stand-ins share. A load delivers the ad on the main thread, or fails with "no fill" when
// MobileAds.loadsFail is set; a show reports shown, impression (and a paid event of value 0), (the reward,) then
// dismissed; a second show fails.
package com.google.android.gms.ads;

import android.app.Activity;

import com.google.android.gms.ads.rewarded.RewardItem;

public abstract class FullScreenAd {
    private FullScreenContentCallback callback;
    private OnPaidEventListener paidListener;
    private boolean immersive;
    private boolean shown;
    private final ResponseInfo responseInfo = new ResponseInfo("");

    public static <T> void deliver(AdLoadCallback<T> loadCallback, T ad) {
        MobileAds.post(() -> {
            if (MobileAds.loadsFail) {
                loadCallback.onAdFailedToLoad(new LoadAdError(3, "No fill.", "com.google.android.gms.ads"));
            } else {
                loadCallback.onAdLoaded(ad);
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidListener = listener;
    }

    public void setImmersiveMode(boolean immersive) {
        this.immersive = immersive;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    protected void present(Activity activity, OnUserEarnedRewardListener rewardListener) {
        boolean again = shown;
        shown = true;
        MobileAds.post(() -> {
            FullScreenContentCallback cb = callback;
            if (again) {
                if (cb != null) {
                    cb.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"));
                }
                return;
            }
            if (cb != null) {
                cb.onAdShowedFullScreenContent();
                cb.onAdImpression();
            }
            if (paidListener != null) {
                paidListener.onPaidEvent(new AdValue(0, "USD", 0L));
            }
            if (rewardListener != null) {
                rewardListener.onUserEarnedReward(new RewardItem() {
                    @Override
                    public int getAmount() {
                        return 1;
                    }

                    @Override
                    public String getType() {
                        return "reward";
                    }
                });
            }
            MobileAds.post(() -> {
                FullScreenContentCallback after = callback;
                if (after != null) {
                    after.onAdDismissedFullScreenContent();
                }
            });
        });
    }
}
