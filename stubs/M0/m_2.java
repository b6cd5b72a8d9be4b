// Stand-in for an obfuscated ExoPlayer (media player library) internal, not in any served artifact: only the members the app's merged dispatchers call.
package M0;

public class m_2 {
    public Component b;

    public static class Component {
        public Player this$0;
    }

    public static class Player {
        public Listener r;
    }

    public static class Listener {
        public void f(String name) {
        }

        public void a(y0.e_2 counters) {
        }
    }
}
