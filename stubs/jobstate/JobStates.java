// Stand-in for the kotlinx.coroutines job-state helpers: PENDING marks a job still completing; called members only.
package jobstate;

public final class JobStates {
    public static final Object PENDING = new Object();

    public static Object unwrap(Object state) {
        return state;
    }
}
