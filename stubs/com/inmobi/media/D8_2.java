// Stand-in for an InMobi SDK internal (obfuscated); InMobi is not part of this build; called members only.
package com.inmobi.media;

import android.view.ViewGroup;

public class D8_2 {
    public static void a(D8_2 target, J8_2 item, ViewGroup container) {
    }

    public static void b(java.lang.ref.WeakReference<?> reference) {
    }
}
