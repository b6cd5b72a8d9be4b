// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.AdLoader. A load delivers a placeholder
// native ad and its impression (a paid event of value 0), or fails with "no fill" when MobileAds.loadsFail is set.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.internal.ads.zzbsz;

public class AdLoader {
    private final Builder builder;

    AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        MobileAds.post(() -> {
            AdListener listener = builder.listener;
            if (MobileAds.loadsFail) {
                if (listener != null) {
                    listener.onAdFailedToLoad(new LoadAdError(3, "No fill.", "com.google.android.gms.ads"));
                }
                return;
            }
            zzbsz ad = new zzbsz();
            if (builder.loadedListener != null) {
                builder.loadedListener.onNativeAdLoaded(ad);
            }
            if (listener != null) {
                listener.onAdImpression();
            }
            ad.zza(new AdValue(0, "USD", 0L));
        });
    }

    public static class Builder {
        NativeAd.OnNativeAdLoadedListener loadedListener;
        AdListener listener;

        /**
         * Context and ad unit id are dropped here; the real builder keeps them for the request.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            loadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Options are ignored here, while the real builder applies them to native ad loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
