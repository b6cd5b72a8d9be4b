// Stand-in for an ExoPlayer (media player library) internal under a readable placeholder name: only the members the app's merged dispatchers call.
package app.task;

public class EventDispatcher {
    public Listener listener;

    public static class Listener {
        public Player outer;
    }

    public static class Player {
        public Analytics analytics;
        public Listeners listeners;
    }

    public static class Analytics {
        public void onError(Exception error) {
        }

        public void onCountersFinished(app.player.Counters counters) {
        }

        public void onCountersCreated(app.player.Counters counters) {
        }
    }

    public static class Listeners {
        public void sendEvent(int eventType, app.events.EventInvoker invoker) {
        }
    }
}
