// Stand-in for an obfuscated InMobi SDK internal (ad SDK, not rebuilt): only the members the app's merged dispatchers call.
package com.inmobi.media;

import android.content.Context;
import android.content.Intent;

public class Hd {
    public static void a(Intent intent, Context context) {
    }
}
