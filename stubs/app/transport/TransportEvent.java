// Stand-in for the Firebase transport Event; called members only.
package app.transport;

import app.sessionevents.SessionEvent;

public class TransportEvent {
    public final SessionEvent payload;
    public final EventPriority priority;

    public TransportEvent(SessionEvent payload, EventPriority priority) {
        this.payload = payload;
        this.priority = priority;
    }
}
