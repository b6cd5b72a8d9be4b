// Stand-in for a myTarget SDK internal under a readable placeholder name (ad SDK, not rebuilt): only the members the app's merged dispatchers call.
package ads;

import android.content.Context;

public class AdStatistics {
    public static void track(Object statHolder, String event, int source, Context context) {
    }
}
