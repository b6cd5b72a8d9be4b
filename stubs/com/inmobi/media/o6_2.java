// Stand-in for an obfuscated InMobi SDK internal (ad SDK, not rebuilt): only the members the app's merged dispatchers call.
package com.inmobi.media;

public class o6_2 {
    public static void z(o6_2 target) {
    }
    public static void B(o6_2 target) {
    }
}
