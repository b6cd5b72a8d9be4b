// Stand-in for the myTarget SDK's obfuscated banner view f6.c_2 (setSlotId, setRefreshAd, setListener, c() = destroy,
// d() = load). A load shows a plain placeholder (a grey box saying "Ad") and reports load and show, or "no ad" when
// e6.K0_2.loadsFail is set.
package f6;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class c_2 extends FrameLayout {
    public interface b_2 {
        void onLoad(c_2 banner);

        void onNoAd(i6.b_2 reason, c_2 banner);

        void onShow(c_2 banner);

        void onClick(c_2 banner);
    }

    private b_2 listener;
    private int slotId;
    private boolean refreshAd;

    public c_2(Context context) {
        super(context);
    }

    public void setSlotId(int slotId) {
        this.slotId = slotId;
    }

    public void setRefreshAd(boolean refreshAd) {
        this.refreshAd = refreshAd;
    }

    public void setListener(b_2 listener) {
        this.listener = listener;
    }

    public void c() {
        removeAllViews();
        listener = null;
    }

    public void d() {
        new Handler(Looper.getMainLooper()).post(() -> {
            b_2 l = listener;
            if (l == null) {
                return;
            }
            if (e6.K0_2.loadsFail) {
                l.onNoAd(new e6.K0_2(1, "No ad"), this);
                return;
            }
            removeAllViews();
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Ad");
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setTextColor(Color.DKGRAY);
            placeholder.setBackgroundColor(Color.LTGRAY);
            int height = Math.round(50 * getResources().getDisplayMetrics().density);
            addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, height));
            l.onLoad(this);
            l.onShow(this);
        });
    }
}
