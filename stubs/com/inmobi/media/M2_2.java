// Stand-in for an obfuscated InMobi SDK internal (ad SDK, not rebuilt): only the members the app's merged dispatchers call.
package com.inmobi.media;

import java.util.ArrayList;

public class M2_2 {
    public static void a(ArrayList<Object> targets) {
    }
}
