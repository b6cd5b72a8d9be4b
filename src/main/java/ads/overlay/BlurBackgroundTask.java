/*
 * Looks up a cached bitmap in zzv.D.x keyed by overlay.b.o.f and wraps it in a BitmapDrawable,
 * blurring it first with RenderScript's ScriptIntrinsicBlur when config.d is set and config.e is a
 * usable radius. The drawable, together with this task, is handed to a zzj that is posted through
 * zzs.l. On a cache miss nothing is posted. If the blur throws a RuntimeException, the unblurred
 * cached bitmap is used instead.
 */
package ads.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.google.android.gms.ads.internal.overlay.zzj;
import com.google.android.gms.ads.internal.overlay.zzm;
import com.google.android.gms.ads.internal.util.zzb;
import com.google.android.gms.ads.internal.util.zzbu;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzl;
import com.google.android.gms.ads.internal.zzv;

public final class BlurBackgroundTask extends zzb
{

    public final zzm overlay;

    public BlurBackgroundTask(zzm overlay)
    {
        this.overlay = overlay;
    }

    @Override
    public final void zza()
    {
        BitmapDrawable drawable;
        zzbu imageCache = zzv.D.x;
        zzm overlay = this.overlay;
        // A null result here ends the task at once, so zzj never receives a drawable.
        Bitmap cachedBlur = (Bitmap) imageCache.a.get(overlay.b.o.f);
        if (cachedBlur == null) {
            return;
        }

        zzl config = overlay.b.o;
        // RenderScript blur only accepts radii in (0, 25]
        if (!config.d ||
                config.e <= 0.0f ||
                config.e > 25.0f
        ) {
            // Reached when blurring is off or the radius is outside the range. For example, a
            // radius of 0 or 30 wraps the cached bitmap unchanged.
            drawable = new BitmapDrawable(overlay.a.getResources(), cachedBlur);
        } else {
            try {
                float radius = config.e;
                Context context = overlay.a;
                Bitmap scaled = Bitmap.createScaledBitmap(
                        cachedBlur,
                        cachedBlur.getWidth(),
                        cachedBlur.getHeight(),
                        false
                );
                // This second bitmap is the blur's output target, so the input and output
                // allocations are kept apart.
                Bitmap original = Bitmap.createBitmap(scaled);
                RenderScript rs = RenderScript.create(context);
                ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                Allocation in = Allocation.createFromBitmap(rs, scaled);
                Allocation out = Allocation.createFromBitmap(rs, original);
                blur.setRadius(radius);
                blur.setInput(in);
                // forEach writes the blurred pixels into out, and copyTo then moves them back into
                // the bitmap "original".
                blur.forEach(out);
                out.copyTo(original);
                // These destroy calls run only when every earlier step succeeded, because a throw
                // jumps straight to the catch.
                in.destroy();
                out.destroy();
                blur.destroy();
                rs.destroy();
                drawable = new BitmapDrawable(context.getResources(), original);
            } catch (RuntimeException e) {
                // Any RuntimeException from scaling or RenderScript lands here and falls back to
                // the cached, unblurred bitmap.
                drawable = new BitmapDrawable(
                        overlay.a.getResources(),
                        cachedBlur
                );
            }
        }

        zzs.l.post(new zzj(this, drawable));
    }
}
