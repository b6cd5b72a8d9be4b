// Stand-in for an obfuscated InMobi SDK internal (ad SDK, not rebuilt): only the members the app's merged dispatchers call.
package com.inmobi.media;

import android.content.Context;

public class j1_2 {
    public static void a(Context context, j1_2 target) {
    }
}
