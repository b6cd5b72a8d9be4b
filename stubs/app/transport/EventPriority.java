// Stand-in for the Firebase transport Priority; called members only.
package app.transport;

public enum EventPriority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
