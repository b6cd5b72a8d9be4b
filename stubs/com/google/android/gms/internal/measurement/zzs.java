// Stand-in for a Google Analytics measurement internal (obfuscated log level); called members only.
package com.google.android.gms.internal.measurement;

public enum zzs {
    zza,
    zzb,
    zzc,
    zzd,
    zze
}
