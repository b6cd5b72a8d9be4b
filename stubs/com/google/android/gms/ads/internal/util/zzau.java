// Stand-in for the Google Mobile Ads SDK internal debug-gesture helper com.google.android.gms.ads.internal.util.zzau
// (c, d, e = the texts of its debug menu; a(event) takes a touch; the stand-in has no debug menu).
package com.google.android.gms.ads.internal.util;

import android.content.Context;
import android.view.MotionEvent;

public class zzau {
    public String c;
    public String d;
    public String e;

    public zzau(Context context) {
    }

    public void a(MotionEvent event) {
    }
}
