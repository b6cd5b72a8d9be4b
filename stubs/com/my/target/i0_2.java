// Stand-in for an obfuscated myTarget SDK internal (ad SDK, not rebuilt): only the members the app's merged dispatchers call.
package com.my.target;

import android.app.Dialog;

public class i0_2 {
    public static class c_2 {
        public Bridge a;
        public Dialog d;
    }

    public static class Bridge {
        public void k(String url) {
        }

        public void g(String command, String message) {
        }
    }
}
