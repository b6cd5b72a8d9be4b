// Stand-in for a Google Analytics measurement internal (obfuscated log sink); called members only.
package com.google.android.gms.internal.measurement;

import java.util.List;

public interface zzv {
    void zza(zzs level, String message, List<Object> objects, boolean preferPrimary, boolean preferSecondary);
}
