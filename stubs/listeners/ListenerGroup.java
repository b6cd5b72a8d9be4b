// Stand-in for a media-player internal (ListenerSet): the event sent to each listener; called members only.
package listeners;

public class ListenerGroup {
    public interface Event {
        void invoke(Object listener);
    }
}
