// Stand-in for an obfuscated InMobi SDK internal (ad SDK, not rebuilt): only the members the app's merged dispatchers call.
package com.inmobi.media;

import org.json.JSONObject;

public class S0_2 {
    public static void a(S0_2 target, JSONObject json) {
    }
    public static void a(S0_2 target, Yd value) {
    }
    public static void b(S0_2 target, ec event) {
    }
}
