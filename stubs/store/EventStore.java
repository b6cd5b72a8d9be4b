// Stand-in for a Firebase transport internal: the event store whose cleanUp runs under a SynchronizationGuard; called members only.
package store;

public interface EventStore {
    Object cleanUp();
}
