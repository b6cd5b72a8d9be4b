// Stand-in for an obfuscated InMobi SDK internal (ad SDK, not rebuilt): only the members the app's merged dispatchers call.
package com.inmobi.media;

import android.net.Uri;

public class l9 {
    public static void b(l9 target) {
    }
    public static void a(l9 target, Uri uri) {
    }
}
