// Stand-in for the myTarget SDK's obfuscated interstitial ad f6.b_2 (field i = listener, b() = destroy, c() = load,
// d() = show). A load reports onLoad, or "no ad" when e6.K0_2.loadsFail is set; a show reports display, video
// completed, then dismiss.
package f6;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class b_2 {
    public interface a_2 {
        void onLoad(b_2 ad);

        void onDisplay(b_2 ad);

        void onVideoCompleted(b_2 ad);

        void onClick(b_2 ad);

        void onDismiss(b_2 ad);

        void onNoAd(i6.b_2 reason, b_2 ad);

        void onFailedToShow(b_2 ad);
    }

    public a_2 i;
    private final int slotId;
    private boolean loaded;

    public b_2(int slotId, Context context) {
        this.slotId = slotId;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void b() {
        i = null;
        loaded = false;
    }

    public void c() {
        post(() -> {
            a_2 l = i;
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

    public void d() {
        boolean ready = loaded;
        loaded = false;
        post(() -> {
            a_2 l = i;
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
                if (i != null) {
                    i.onDismiss(this);
                }
            });
        });
    }
}
