// Stand-in for an obfuscated myTarget SDK internal (ad SDK, not rebuilt): only the members the app's merged dispatchers call.
package com.my.target;

public class n_2 {
    public Object p;
}
