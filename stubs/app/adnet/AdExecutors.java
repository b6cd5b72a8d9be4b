// Stand-in for a myTarget SDK internal under a readable placeholder name (ad SDK, not rebuilt): only the members the app's merged dispatchers call.
package app.adnet;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AdExecutors {
    public static final Executor executor = Executors.newSingleThreadExecutor();
}
