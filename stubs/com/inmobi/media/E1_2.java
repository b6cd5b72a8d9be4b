// Stand-in for an obfuscated InMobi SDK internal (ad SDK, not rebuilt): only the members the app's merged dispatchers call.
package com.inmobi.media;

import com.inmobi.ads.InMobiAudio;

public class E1_2 {
    public static void a(E1_2 target) {
    }
    public static void a(E1_2 target, InMobiAudio audio) {
    }
}
