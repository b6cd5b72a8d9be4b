// Stand-in for an obfuscated myTarget SDK internal (ad SDK, not rebuilt): only the members the app's merged dispatchers call.
package com.my.target;

public class u_2 {
    public Api u;

    public static class Api {
        public void c() {
        }
    }
}
