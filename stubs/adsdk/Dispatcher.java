// Stand-in for an ad SDK internal: runs callbacks on the main thread; called members only.
package adsdk;

import android.os.Handler;
import android.os.Looper;

public class Dispatcher {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
