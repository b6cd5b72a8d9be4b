// Stand-in for androidx.core's activity recreator under a readable placeholder name: no reflective relaunch (the methods stay null), so callers recreate the activity plainly.
package app.compat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Each watcher callback here is empty, whereas androidx's watcher records when its activity
 * starts, pauses and is destroyed.
 */
public class ActivityRestarter {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Method relaunchMethod;
    public static Method performStopMethod;
    public static Method performStopLegacyMethod;
    public static Field tokenField;
    public static Field threadField;

    public static class LifecycleWatcher implements Application.ActivityLifecycleCallbacks {
        public final Activity activity;

        public LifecycleWatcher(Activity activity) {
            this.activity = activity;
        }

        public void onActivityCreated(Activity a, Bundle b) {
        }

        public void onActivityStarted(Activity a) {
        }

        public void onActivityResumed(Activity a) {
        }

        public void onActivityPaused(Activity a) {
        }

        public void onActivityStopped(Activity a) {
        }

        public void onActivitySaveInstanceState(Activity a, Bundle b) {
        }

        public void onActivityDestroyed(Activity a) {
        }
    }
}
