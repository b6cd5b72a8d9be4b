// Stand-in for an obfuscated InMobi SDK internal (ad SDK, not rebuilt): only the members the app's merged dispatchers call.
package com.inmobi.media;

public class E6_2 {
    public static void a(E6_2 target) {
    }
    public static void b(E6_2 target) {
    }
}
