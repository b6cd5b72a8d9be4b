// Stand-in for an obfuscated InMobi SDK internal (ad SDK, not rebuilt): only the members the app's merged dispatchers call.
package com.inmobi.media;

import android.content.Context;
import android.view.WindowInsets;

public class U3_2 {
    public static void b(WindowInsets insets, Context context) {
    }
    public static void a(Integer value, Context context) {
    }
}
