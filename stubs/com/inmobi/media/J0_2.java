// Stand-in for an obfuscated InMobi SDK internal (ad SDK, not rebuilt): only the members the app's merged dispatchers call.
package com.inmobi.media;

public class J0_2 {
    public static void a(p8_2 target, S0_2 value) {
    }
}
