// Stand-in for a Firebase transport internal provider of the event store; Holder keeps the one instance; called members only.
package scheduling;

public interface StoreProvider {
    Object get();

    class Holder {
        public static StoreProvider instance;
    }
}
