// Stand-in for a Google Analytics measurement internal (obfuscated): b = the app id, i = its log; called members only.
package com.google.android.gms.measurement.internal;

public class zzhj {
    public String b;
    public Log i;

    public static void d(Log log) {
        if (log == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static class Log {
        public boolean B(int level) {
            return android.util.Log.isLoggable("FA", level);
        }
    }
}
