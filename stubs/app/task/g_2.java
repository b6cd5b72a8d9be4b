// Stand-in for an ExoPlayer (media player library) internal under a readable placeholder name: only the members the app's merged dispatchers call.
package app.task;

public class g_2 implements Runnable {
    public g_2(int kind, Object target, Object payload) {
    }

    public void run() {
    }
}
