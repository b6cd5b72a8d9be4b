// Stand-in for an ExoPlayer (media player library) internal under a readable placeholder name: only the members the app's merged dispatchers call.
package app.task;

public class o_2 {
    public Component b;

    public static class Component {
        public Player this$0;
    }

    public static class Player {
        public Listener r;
    }

    public static class Listener {
        public void c0(p_2.a_2 config) {
        }

        public void n(y0.e_2 counters) {
        }
    }
}
