// Stand-in for an obfuscated InMobi SDK internal (ad SDK, not rebuilt): only the members the app's merged dispatchers call.
package com.inmobi.media;

import android.view.View;

public class A2_2 {
    public static void a(A2_2 target, View view) {
    }
}
