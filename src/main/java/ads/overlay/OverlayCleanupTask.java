/*
 * Removes the entry for overlayKey from the static map AdOverlayInfoParcel.z and always returns
 * null. If an entry was still present, it reports an exception through zzv.D.h.zzw.
 */
package ads.overlay;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.ads.internal.zzv;

import java.util.concurrent.Callable;

public final class OverlayCleanupTask implements Callable
{

    public final long overlayKey;

    public OverlayCleanupTask(long overlayKey)
    {
        this.overlayKey = overlayKey;
    }

    @Override
    public final Object call()
    {
        // The key is boxed to Long so that it matches the map's keys. A non-null result means the
        // entry still existed when this task ran.
        if (AdOverlayInfoParcel.z.remove(Long.valueOf(overlayKey)) != null) {
            zzv.D.h.zzw(
                    new Exception("Key was non-null in AdOverlayObjectsCleanupTask"),
                    "AdOverlayObjectsCleanupTask"
            );
        }
        return null;
    }
}
