// Stand-in for an obfuscated InMobi SDK internal (ad SDK, not rebuilt): only the members the app's merged dispatchers call.
package com.inmobi.media;

public class x2_2 {
    public static void a(l2_2 target, z5_2 value) {
    }
}
