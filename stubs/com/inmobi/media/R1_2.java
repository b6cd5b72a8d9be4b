// Stand-in for an obfuscated InMobi SDK internal (ad SDK, not rebuilt): only the members the app's merged dispatchers call.
package com.inmobi.media;

import com.inmobi.ads.AdMetaInfo;

public class R1_2 {
    public static void y(R1_2 target, AdMetaInfo info) {
    }
}
