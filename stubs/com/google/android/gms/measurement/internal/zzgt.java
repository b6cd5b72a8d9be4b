// Stand-in for a Google Analytics measurement internal (obfuscated): zzj() gives the log channels g..o; called members only.
package com.google.android.gms.measurement.internal;

public class zzgt {
    private final Channels channels = new Channels();

    public Channels zzj() {
        return channels;
    }

    public static class Channels {
        public final Channel g = new Channel();
        public final Channel h = new Channel();
        public final Channel i = new Channel();
        public final Channel j = new Channel();
        public final Channel k = new Channel();
        public final Channel l = new Channel();
        public final Channel m = new Channel();
        public final Channel n = new Channel();
        public final Channel o = new Channel();
    }

    /**
     * Every channel logs the same way, at info level under tag FA, so the level a channel stands
     * for is lost.
     */
    public static class Channel {
        public void a(Object first, String message, Object second) {
            android.util.Log.i("FA", message + " " + first + " " + second);
        }

        public void b(String message) {
            android.util.Log.i("FA", message);
        }

        public void c(String message, Object first) {
            android.util.Log.i("FA", message + " " + first);
        }

        public void d(String message, Object first, Object second, Object third) {
            android.util.Log.i("FA", message + " " + first + " " + second + " " + third);
        }
    }
}
