// Stand-in for a Firebase transport internal provider of the work scheduler; called members only.
package scheduling;

public interface WorkQueueProvider {
    Object get();
}
