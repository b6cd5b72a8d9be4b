// Stand-in for the Crashlytics analytics-event relay: hands Firebase Analytics events on to its receiver; called members only.
package analytics;

import events.EventListener;

public class EventRelay {
    public EventListener receiver;
}
