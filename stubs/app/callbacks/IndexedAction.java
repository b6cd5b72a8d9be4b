// Stand-in for an ExoPlayer (media player library) internal under a readable placeholder name: only the members the app's merged dispatchers call.
package app.callbacks;

public class IndexedAction {
    public IndexedAction(long time, int index, int value) {
    }
}
