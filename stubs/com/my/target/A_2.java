// Stand-in for an obfuscated myTarget SDK internal (ad SDK, not rebuilt): only the members the app's merged dispatchers call.
package com.my.target;

public class A_2 {
    public interface b_2 {
        void a(int event);
    }
}
