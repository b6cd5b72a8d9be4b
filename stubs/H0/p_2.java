// Stand-in for an obfuscated ExoPlayer (media player library) internal, not in any served artifact: only the members the app's merged dispatchers call.
package H0;

public class p_2 {
    public static class b_2 {
    }
}
