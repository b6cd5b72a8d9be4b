// Stand-in for an obfuscated myTarget SDK internal (ad SDK, not rebuilt): only the members the app's merged dispatchers call.
package G3;

public class c_2 {
    /** [prefix] + [pid] + [suffix], e.g. "/proc/" + pid + "/mounts". */
    public static String j(int pid, String prefix, String suffix) {
        return prefix + pid + suffix;
    }
}
