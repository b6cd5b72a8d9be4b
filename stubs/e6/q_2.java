// Stand-in for an obfuscated myTarget SDK internal (ad SDK, not rebuilt): only the members the app's merged dispatchers call.
package e6;

public class q_2 {
    public static String a(String url, boolean encode) {
        return null;
    }
}
