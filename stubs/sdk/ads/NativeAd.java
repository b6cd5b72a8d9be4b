// Stand-in for the native-ad SDK's native ad sdk.ads.NativeAd (myTarget-shaped). load() delivers placeholder texts
// on the main thread (result set, then onNativeLoad and onNativeShow), or "no ad" when e6.K0_2.loadsFail is set.
package sdk.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;

import sdk.content.AdContent;
import sdk.core.AdSettings;
import sdk.core.ErrorResponse;
import sdk.core.NativeAdResult;
import sdk.errors.AdException;

/**
 * Serves a fixed placeholder ad without any request: the constructor ignores slotId and context,
 * unlike the SDK, which loads ads for that slot, and onNativeShow follows loading at once rather
 * than on display.
 */
public class NativeAd {
    public interface NativeListener {
        void onNativeLoad(AdContent content);

        void onNativeNoAd(AdException error);

        void onNativeClick();

        void onNativeShow();
    }

    public NativeListener listener;
    public final AdSettings settings = new AdSettings();
    public int adCount;
    public NativeAdResult result;

    public NativeAd(int slotId, Context context) {
    }

    public void registerViews(View adView, ArrayList<View> clickable) {
        for (View v : clickable) {
            v.setOnClickListener(x -> {
                if (listener != null) {
                    listener.onNativeClick();
                }
            });
        }
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            NativeListener l = listener;
            if (l == null) {
                return;
            }
            if (e6.K0_2.loadsFail) {
                l.onNativeNoAd(new ErrorResponse(1, "No ad"));
                return;
            }
            AdContent content = new AdContent("Ad", "Placeholder ad", "Open");
            result = new NativeAdResult(content);
            l.onNativeLoad(content);
            l.onNativeShow();
        });
    }
}
