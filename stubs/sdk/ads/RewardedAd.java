// Stand-in for the native-ad SDK's rewarded ad sdk.ads.RewardedAd (myTarget-shaped, same shape as sdk.ads.NativeAd).
// load() delivers placeholder texts on the main thread (result set, then onLoad and onShow), or "no ad" when
// e6.K0_2.loadsFail is set.
package sdk.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;

import sdk.content.RewardedContent;
import sdk.core.AdSettings;
import sdk.core.ErrorResponse;
import sdk.core.RewardedAdResult;
import sdk.errors.AdException;

/**
 * Serves a fixed placeholder rewarded ad without any request: slotId and context are ignored,
 * unlike the SDK, which loads ads for that slot, and onShow follows onLoad at once rather than
 * when the ad is displayed.
 */
public class RewardedAd {
    public interface RewardedListener {
        void onLoad(RewardedContent content, RewardedAd ad);

        void onNoAd(AdException error, RewardedAd ad);

        void onClick(RewardedAd ad);

        void onShow(RewardedAd ad);

        void onVideoPlay(RewardedAd ad);

        void onVideoPause(RewardedAd ad);

        void onVideoComplete(RewardedAd ad);
    }

    public RewardedListener listener;
    public final AdSettings settings = new AdSettings();
    public int adCount;
    public RewardedAdResult result;

    public RewardedAd(int slotId, Context context) {
    }

    public void registerViews(View adView, ArrayList<View> clickable) {
        for (View v : clickable) {
            v.setOnClickListener(x -> {
                if (listener != null) {
                    listener.onClick(this);
                }
            });
        }
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            RewardedListener l = listener;
            if (l == null) {
                return;
            }
            if (e6.K0_2.loadsFail) {
                l.onNoAd(new ErrorResponse(1, "No ad"), this);
                return;
            }
            RewardedContent content = new RewardedContent("Ad", "Placeholder ad", "Open");
            result = new RewardedAdResult(content);
            l.onLoad(content, this);
            l.onShow(this);
        });
    }
}
