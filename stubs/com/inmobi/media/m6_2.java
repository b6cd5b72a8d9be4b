// Stand-in for an obfuscated InMobi SDK internal (ad SDK, not rebuilt): only the members the app's merged dispatchers call.
package com.inmobi.media;

public class m6_2 {
    public static void a(m6_2 target, F0_2 value) {
    }
}
