/*
 * On a click, sets overlay.v to 2 and then finishes the activity held in overlay.a. The
 * constructor rejects a null overlay.
 */
package ads.overlay;

import android.view.View;

import com.google.android.gms.ads.internal.overlay.zzm;

import java.util.Objects;

public final class OverlayCloseListener implements View.OnClickListener
{

    public final zzm overlay;

    public OverlayCloseListener(zzm overlay)
    {
        this.overlay = Objects.requireNonNull(overlay);
    }

    @Override
    public final void onClick(View v)
    {
        zzm overlay = this.overlay;
        overlay.v = 2;
        overlay.a.finish();
    }
}
