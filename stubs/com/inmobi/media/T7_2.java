// Stand-in for an obfuscated InMobi SDK internal (ad SDK, not rebuilt): only the members the app's merged dispatchers call.
package com.inmobi.media;

public class T7_2 {
    public static void b(T7_2 target) {
    }
}
