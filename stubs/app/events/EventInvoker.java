// Stand-in for an ExoPlayer (media player library) internal under a readable placeholder name: only the members the app's merged dispatchers call.
package app.events;

public class EventInvoker {
    public EventInvoker(app.media.SizeInfo size, int kind) {
    }
}
