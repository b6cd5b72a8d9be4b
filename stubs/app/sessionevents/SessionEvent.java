// Stand-in for a Firebase sessions internal: one session event; called members only.
package app.sessionevents;

public class SessionEvent {
}
