// Stand-in for androidx.core's activity recreator step under a readable placeholder name.
package app.compat;

import android.app.Application;

public class WatcherRemoveTask implements Runnable {
    private final Application application;
    private final ActivityRestarter.LifecycleWatcher watcher;

    public WatcherRemoveTask(Application application, ActivityRestarter.LifecycleWatcher watcher) {
        this.application = application;
        this.watcher = watcher;
    }

    public void run() {
        application.unregisterActivityLifecycleCallbacks(watcher);
    }
}
