// Stand-in for androidx.core's activity recreator step under a readable placeholder name.
package app.compat;

public class WatcherStartTask implements Runnable {
    public WatcherStartTask(ActivityRestarter.LifecycleWatcher watcher, Object token) {
    }

    public void run() {
    }
}
