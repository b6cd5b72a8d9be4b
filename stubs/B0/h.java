// Stand-in for an obfuscated ExoPlayer (media player library) internal, not in any served artifact: only the members the app's merged dispatchers call.
package B0;

public class h {
    public void F(int windowIndex, Object event) {
    }

    public static class a_2 {
        public int a;
        public Object b;
    }
}
