// Stand-in for the myTarget SDK's banner view com.my.target.ads.MyTargetView. A load shows a plain placeholder (a grey box saying "Ad") and reports load and show, or "no ad" when
// e6.K0_2.loadsFail is set.
package com.my.target.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.my.target.common.models.IAdLoadingError;

public class MyTargetView extends FrameLayout {
    public interface MyTargetViewListener {
        void onLoad(MyTargetView banner);

        void onNoAd(IAdLoadingError reason, MyTargetView banner);

        void onShow(MyTargetView banner);

        void onClick(MyTargetView banner);
    }

    private MyTargetViewListener listener;
    /**
     * slotId and refreshAd are stored but never read, so no ad request or refresh happens as it
     * does in the real view; onClick is never called.
     */
    private int slotId;
    private boolean refreshAd;

    public MyTargetView(Context context) {
        super(context);
    }

    public void setSlotId(int slotId) {
        this.slotId = slotId;
    }

    public void setRefreshAd(boolean refreshAd) {
        this.refreshAd = refreshAd;
    }

    public void setListener(MyTargetViewListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        removeAllViews();
        listener = null;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            MyTargetViewListener l = listener;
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
