// Stand-in for an ExoPlayer (media player library) internal under a readable placeholder name: only the members the app's merged dispatchers call.
package app.task;

public class p_2 {
    public static class a_2 {
    }
}
