// Stand-in for a myTarget SDK internal under a readable placeholder name (ad SDK, not rebuilt): only the members the app's merged dispatchers call.
package app.log;

public class AdLog {
    public static void debug(String message) {
    }

    public static void error(Object tag, String message) {
    }
}
