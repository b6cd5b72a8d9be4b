// Stand-in for a myTarget SDK internal under a readable placeholder name (ad SDK, not rebuilt): only the members the app's merged dispatchers call.
package logging;

public class Logger2 {
    public static void log(Object tag, String message) {
    }
}
