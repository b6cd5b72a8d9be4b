// Stand-in for the kotlinx.coroutines ScopeCoroutine (JobSupport.makeCompletingOnce); called members only.
package scoped;

public interface ScopedJob {
    Object makeCompleting(Object proposedUpdate);
}
