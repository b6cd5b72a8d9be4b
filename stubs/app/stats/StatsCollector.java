// Stand-in for an ExoPlayer (media player library) internal under a readable placeholder name: only the members the app's merged dispatchers call.
package app.stats;

public class StatsCollector {
    public final Listeners listeners = new Listeners();

    public long currentEventTime() {
        return 0L;
    }

    public void sendEvent(long time, int eventType, app.callbacks.IndexedAction action) {
    }

    public static class Listeners {
        public void release() {
        }
    }
}
