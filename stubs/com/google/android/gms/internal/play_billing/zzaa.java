// Stand-in for Play Billing's internal precondition helper zzaa (not served): zzc(value, message) fails with
// the message when the value is missing.
package com.google.android.gms.internal.play_billing;

public final class zzaa {
    private zzaa() {
    }

    public static Object zzc(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
