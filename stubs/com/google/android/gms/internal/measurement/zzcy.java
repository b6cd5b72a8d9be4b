// Stand-in for the measurement SDK's internal runnable wrapper com.google.android.gms.internal.measurement.zzcy.
package com.google.android.gms.internal.measurement;

public class zzcy {
    private static final zzcy instance = new zzcy();

    public static zzcy zza() {
        return instance;
    }

    public Runnable zza(Runnable runnable) {
        return runnable;
    }
}
