// Stand-in for an obfuscated myTarget SDK internal (ad SDK, not rebuilt): only the members the app's merged dispatchers call.
package com.my.target;

import android.view.View;

public class r0_2 {
    public Bridge g;

    public static class Bridge {
        public void a(int event, View view) {
        }
    }
}
