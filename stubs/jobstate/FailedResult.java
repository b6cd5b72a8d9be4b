// Stand-in for the kotlinx.coroutines CompletedExceptionally state; called members only.
package jobstate;

public class FailedResult {
    public final Throwable cause;
    public final boolean handled;

    public FailedResult(boolean handled, Throwable cause) {
        this.handled = handled;
        this.cause = cause;
    }
}
