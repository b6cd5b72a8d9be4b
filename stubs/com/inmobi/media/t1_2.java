// Stand-in for an obfuscated InMobi SDK internal (ad SDK, not rebuilt): only the members the app's merged dispatchers call.
package com.inmobi.media;

public class t1_2 {
    public static void b(k_2 target) {
    }
    public static void b(k_2 target, String url) {
    }
}
