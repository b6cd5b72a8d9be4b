// Stand-in for an obfuscated myTarget SDK internal (ad SDK, not rebuilt): only the members the app's merged dispatchers call.
package com.my.target;

import java.util.HashMap;
import java.util.Map;

public class K_2 {
    public final Map<String, Object> a = new HashMap<>();
    public final Map<String, Object> b = new HashMap<>();
}
