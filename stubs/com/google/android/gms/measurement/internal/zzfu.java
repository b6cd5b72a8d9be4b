// Stand-in for a Google Analytics measurement internal (obfuscated); called members only.
package com.google.android.gms.measurement.internal;

public interface zzfu {
    boolean z();
}
