// Stand-in for an obfuscated InMobi SDK internal (ad SDK, not rebuilt): only the members the app's merged dispatchers call.
package com.inmobi.media;

import com.inmobi.ads.AdMetaInfo;

public class V8 {
    public static void y(V8 target) {
    }
    public static void C(V8 target, AdMetaInfo info) {
    }
    public static void z(V8 target) {
    }
}
