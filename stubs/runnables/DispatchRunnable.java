// Stand-in for a Firebase internal runnable that hands a value to a subscriber (kind selects the call); Firebase is not part of this build; called members only.
package runnables;

public class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public DispatchRunnable(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
    }
}
