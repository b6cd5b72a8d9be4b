// Stand-in for an obfuscated InMobi SDK internal (ad SDK, not rebuilt): only the members the app's merged dispatchers call.
package com.inmobi.media;

import java.lang.ref.WeakReference;

public class P0_2 {
    public static void a(S0_2 target, WeakReference<?> reference) {
    }
}
