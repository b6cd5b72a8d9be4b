// Stand-in for an ad SDK internal runnable that reports a resolved URL to the resolver listener (kind selects the call); the SDK is not part of this build; called members only.
package runnables;

public class CallbackRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public CallbackRunnable(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
    }
}
