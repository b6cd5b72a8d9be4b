// Stand-in for an obfuscated myTarget SDK internal (ad SDK, not rebuilt): only the members the app's merged dispatchers call.
package com.my.target;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class L_2 {
    public Data d;

    public void b(Object card, Object view, int source, Context context) {
    }

    public static class a_2 {
        public L_2 a;
    }

    public static class Data {
        public Object statHolder;
        public final List<Object> cards = new ArrayList<>();

        public List<Object> cards() {
            return cards;
        }
    }
}
