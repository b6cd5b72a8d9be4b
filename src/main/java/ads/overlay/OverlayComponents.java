/*
 * Holds ten references together so they can be passed around as one object. Every field is final
 * and set only by the constructor, with no checks, so any of them may be null. The class has no
 * behaviour of its own.
 */
package ads.overlay;

import com.google.android.gms.ads.internal.client.zza;
import com.google.android.gms.ads.internal.overlay.zzad;
import com.google.android.gms.ads.internal.overlay.zzr;
import com.google.android.gms.internal.ads.zzbiv;
import com.google.android.gms.internal.ads.zzbix;
import com.google.android.gms.internal.ads.zzbtj;
import com.google.android.gms.internal.ads.zzcfg;
import com.google.android.gms.internal.ads.zzcwl;
import com.google.android.gms.internal.ads.zzded;

import java.util.concurrent.ScheduledFuture;

public final class OverlayComponents
{

    public final zza client;
    public final zzr overlay;
    public final zzcfg webView;
    public final zzbiv signals;
    public final zzbix signalsListener;
    public final zzad adOverlay;
    public final zzcwl loader;
    public final zzded scheduler;
    public final zzbtj tracker;
    /**
     * A raw ScheduledFuture. This class never cancels or inspects it, and it only keeps the
     * reference for whoever holds this object.
     */
    public final ScheduledFuture timeoutTask;

    /**
     * Arguments are stored in the order given, with no copying or validation, so callers must pass
     * the ten values in the matching order.
     */
    public OverlayComponents(zza client, zzr overlay, zzcfg webView, zzbiv signals, zzbix signalsListener,
                             zzad adOverlay, zzcwl loader, zzded scheduler, zzbtj tracker, ScheduledFuture timeoutTask)
    {
        this.client = client;
        this.overlay = overlay;
        this.webView = webView;
        this.signals = signals;
        this.signalsListener = signalsListener;
        this.adOverlay = adOverlay;
        this.loader = loader;
        this.scheduler = scheduler;
        this.tracker = tracker;
        this.timeoutTask = timeoutTask;
    }
}
