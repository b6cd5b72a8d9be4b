// Stand-in for a Firebase/Crashlytics internal under a readable placeholder name: only the members the app's merged dispatchers call.
package app.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutors2 {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
}
