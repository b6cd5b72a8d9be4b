// Stand-in for an obfuscated InMobi SDK internal (ad SDK, not rebuilt): only the members the app's merged dispatchers call.
package com.inmobi.media;

public class z6_2 {
    public static void a(z6_2 target, c9 value) {
    }
}
