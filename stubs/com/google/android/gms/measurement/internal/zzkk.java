// Stand-in for the measurement SDK's internal interface com.google.android.gms.measurement.internal.zzkk (the
// scion interface that analytics.bridge.MeasurementBridge implements).
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface zzkk {
    void a(String origin, String name, Bundle bundle);

    Map<String, Object> b(String origin, String name, boolean includeInternal);

    void c(String origin, String name, Bundle bundle);

    List<Bundle> d(String origin, String name);

    int zza(String name);

    void zza(Bundle bundle);

    void zzb(String name);

    void zzc(String name);

    long zzf();

    String zzg();

    String zzh();

    String zzi();

    String zzj();
}
