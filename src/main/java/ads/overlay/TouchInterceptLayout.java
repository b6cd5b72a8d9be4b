/*
 * Feeds each intercepted touch event to a zzau helper unless touchLocked is set. It always returns
 * false, so events still reach the child views. The constructor stores its three strings in the
 * helper's fields c, e and d.
 */
package ads.overlay;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.internal.util.zzau;

public final class TouchInterceptLayout extends RelativeLayout
{

    public final zzau gestures;
    /**
     * Starts out false, so gestures are forwarded until some other code sets this public flag.
     */
    public boolean touchLocked;

    public TouchInterceptLayout(Context context, String text, String shareText, String menuText)
    {
        super(context);
        zzau gestures = new zzau(context);
        gestures.c = text;
        this.gestures = gestures;
        this.gestures.e = shareText;
        this.gestures.d = menuText;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event)
    {
        if (!touchLocked) {
            gestures.a(event);
        }
        return false;
    }
}
