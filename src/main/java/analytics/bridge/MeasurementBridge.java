/*
 * Implements zzkk by passing every call, with its arguments unchanged, to the zzdq delegate and
 * returning its result. The interface names map onto the delegate's overloads rather than onto
 * matching names. The class holds no state besides the delegate and adds no checks.
 */
package analytics.bridge;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzdq;
import com.google.android.gms.measurement.internal.zzkk;

import java.util.List;
import java.util.Map;

public final class MeasurementBridge implements zzkk {

    public final zzdq delegate;

    public MeasurementBridge(zzdq delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void a(String origin, String name, Bundle bundle) {
        delegate.zza(origin, name, bundle);
    }

    @Override
    public final Map<String, Object> b(String origin, String name, boolean includeInternal) {
        // The three-argument zza overload that takes a boolean returns the map directly.
        return delegate.zza(origin, name, includeInternal);
    }

    @Override
    public final void c(String origin, String name, Bundle bundle) {
        // Here c maps to zzb, not zza, so the two Bundle-taking methods reach different delegate
        // calls.
        delegate.zzb(origin, name, bundle);
    }

    @Override
    public final List<Bundle> d(String origin, String name) {
        return delegate.zza(origin, name);
    }

    @Override
    public final int zza(String name) {
        return delegate.zza(name);
    }

    @Override
    public final void zza(Bundle bundle) {
        delegate.zza(bundle);
    }

    @Override
    public final void zzb(String name) {
        delegate.zzb(name);
    }

    @Override
    public final void zzc(String name) {
        delegate.zzc(name);
    }

    @Override
    public final long zzf() {
        // The names shift from here on: zzf calls the no-argument zza, and zzg, zzh, zzi and zzj
        // call zzf, zzg, zzh and zzi.
        return delegate.zza();
    }

    @Override
    public final String zzg() {
        return delegate.zzf();
    }

    @Override
    public final String zzh() {
        return delegate.zzg();
    }

    @Override
    public final String zzi() {
        return delegate.zzh();
    }

    @Override
    public final String zzj() {
        return delegate.zzi();
    }
}
