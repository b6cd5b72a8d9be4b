// Stand-in for the myTarget SDK's interstitial ad com.my.target.ads.InterstitialAd. A load reports onLoad, or "no ad"
// when e6.K0_2.loadsFail is set; a show reports display, video completed, then dismiss.
package com.my.target.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.my.target.common.models.IAdLoadingError;

public class InterstitialAd {
    public interface InterstitialAdListener {
        void onLoad(InterstitialAd ad);

        void onDisplay(InterstitialAd ad);

        void onVideoCompleted(InterstitialAd ad);

        void onClick(InterstitialAd ad);

        void onDismiss(InterstitialAd ad);

        void onNoAd(IAdLoadingError reason, InterstitialAd ad);

        void onFailedToShow(InterstitialAd ad);
    }

    private InterstitialAdListener listener;
    private final int slotId;
    private boolean loaded;

    /**
     * No request is made: slotId is never read and the context is dropped.
     */
    public InterstitialAd(int slotId, Context context) {
        this.slotId = slotId;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }

    public void load() {
        post(() -> {
            InterstitialAdListener l = listener;
            if (l == null) {
                return;
            }
            if (e6.K0_2.loadsFail) {
                l.onNoAd(new e6.K0_2(1, "No ad"), this);
            } else {
                loaded = true;
                l.onLoad(this);
            }
        });
    }

    public void show() {
        boolean ready = loaded;
        loaded = false;
        // Unlike the real SDK, onVideoCompleted follows every display and onDismiss comes one post
        // later with no user action; onClick is never called.
        post(() -> {
            InterstitialAdListener l = listener;
            if (l == null) {
                return;
            }
            if (!ready) {
                l.onFailedToShow(this);
                return;
            }
            l.onDisplay(this);
            l.onVideoCompleted(this);
            post(() -> {
                if (listener != null) {
                    listener.onDismiss(this);
                }
            });
        });
    }
}
