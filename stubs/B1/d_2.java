// Stand-in for an obfuscated myTarget SDK internal (ad SDK, not rebuilt): only the members the app's merged dispatchers call.
package B1;

public class d_2 {
    public static void l(Object tag, String message) {
    }
}
