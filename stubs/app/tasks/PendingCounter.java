// Stand-in for a Firebase/Crashlytics internal under a readable placeholder name: only the members the app's merged dispatchers call.
package app.tasks;

public class PendingCounter {
    public final Object lock = new Object();
    public boolean released;
    public long pendingCount;
    public Throwable error;

    public void onAllDone() {
    }
}
