// Stand-in for an obfuscated InMobi SDK internal (ad SDK, not rebuilt): only the members the app's merged dispatchers call.
package com.inmobi.media;

public class M1_2 {
    public static void c(M1_2 target) {
    }
    public static void f(M1_2 target) {
    }
}
